/*
 * Shows the paged comment list of one item, ten per page, with replies rendered as tappable user
 * links, and lets the item's creator or a comment's author delete a comment. Arguments from
 * newInstance supply the item id, type and creator id. Page 1 is requested in onCreateContentView,
 * the list is wired in onActivityCreated, and presenter replies arrive in onMessageReceived.
 * Scrolling to the bottom loads further pages, which are merged while skipping ids already shown,
 * and a refresh made during a load waits in refreshPending. A tap hands the comment to the
 * CommentSelectListener, while a long press opens a confirmation dialog whose result comes back as
 * a delete message.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.app.Dialog;
import android.nfc.FormatException;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.R;
import com.gartalix.gona.data.CommentPage;
import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.holder.IntPair;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.discovery.LiveDetailActivity;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.discovery.listener.UserNameSpan;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailComment extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Receives the tapped comment. It must be set through setSelectListener before any row can be
     * tapped, because onItemClick calls it without a null check.
     */
    public interface CommentSelectListener {
        void onSelect(ActivityItem item);
    }

    protected DiscoveryPresenter presenter;
    private CommentSelectListener selectListener;

    private int scrollState;
    /**
     * Package-visible and -1 until the arguments supply it; loadPage refuses to call the presenter
     * while it stays -1.
     */
    long itemId = -1;
    /**
     * Holds the creator id from the arguments, not the item id; long presses compare it with the
     * signed-in user to allow deleting any comment.
     */
    private long targetId;
    private boolean notifyOnLoad = false;
    private boolean reloadFromStart = true;
    private boolean refreshPending = false;
    private View loadMoreFooter;
    private boolean loading = false;
    private boolean hasMore = false;
    private View loadMoreFooterView;
    /**
     * Adapter index of the last tapped comment, used by refreshSelectedItem; it is -1 before any
     * tap.
     */
    private int selectedPosition = -1;

    private ListView listView;
    private BaseListAdapter<ActivityItem> adapter;
    String type;
    Dialog dialog;
    /**
     * onMessageReceived removes the row at this adapter index when a delete succeeds.
     */
    int pendingPosition;

    public static LiveDetailComment newInstance(long targetId, long creatorId, String type) {
        LiveDetailComment liveDetailComment = new LiveDetailComment();
        Bundle b = new Bundle();
        b.putLong(AppPrefs.ID, targetId);
        b.putLong(AppPrefs.CREATOR_ID, creatorId);
        b.putString("type", type);
        liveDetailComment.setArguments(b);
        return liveDetailComment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new DiscoveryPresenter(getActivity(), loadingHelper);
        View fragmentView = inflater.inflate(R.layout.discover_child_fragment, container, false);
        Bundle b = getArguments();
        if (b != null) {
            itemId = b.getLong(AppPrefs.ID, -1);
            type = b.getString("type", "");
            targetId = b.getLong(AppPrefs.CREATOR_ID, -1);
        }

        // The first page is requested before onActivityCreated builds the listView and adapter
        // that the reply fills.
        loadPage(1);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs getView(), so it has to run after onCreateContentView has returned the inflated
        // layout.
        bindListView(getView());

    }

    private void bindListView(View view) {
        listView = (ListView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        adapter = new BaseListAdapter<ActivityItem>(getActivity(),
                R.layout.cell_live_detail_comment, new ArrayList<ActivityItem>()) {
            @Override
            protected void convert(ViewHolder holder, ActivityItem item) {
                bindComment(holder, item);

            }
        };
        loadMoreFooter = getActivity().getLayoutInflater().inflate(R.layout.footer_loading_more,
                null);
        loadMoreFooterView = View.inflate(getActivity().getApplicationContext(),
                R.layout.footer_loading_more, null);
        TextView tv = (TextView) loadMoreFooterView
                .findViewById(R.id.pull_to_refresh_loadmore_text);
        tv.setText(R.string.loading_data);
        listView.setDividerHeight(1);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
        listView.setAdapter(adapter);

    }

    /**
     * Binds one comment row: the avatar and nickname only when the author is known, a relative
     * time only for a positive createTime, and the body text, which for a reply starts with a link
     * to the replied user.
     */
    void bindComment(ViewHolder holder, final ActivityItem item) {
        if (item.user != null) {
            holder.setImage(R.id.cell_live_detail_comment_user_head,
                    ImageUtil.toImageUrl(item.user.avatar),
                    128, 128, R.drawable.icon_default_128_128);
            holder.setText(R.id.cell_live_detail_comment_username, item.user.nickname);
        }
        if (item.createTime > 0) {
            // If DateUtils cannot format the time, a fixed fallback label is shown so the row
            // never keeps stale text.
            try {
                holder.setText(R.id.cell_live_detail_comment_time,
                        DateUtils.getRelativeTime(item.createTime));
            } catch (FormatException e) {
                holder.setText(R.id.cell_live_detail_comment_time, "很久以前");
            }
        } else {
            holder.setText(R.id.cell_live_detail_comment_time, "");
        }
        // A new listener is created on each bind and carries this row's item, so the avatar acts
        // on the comment currently shown.
        holder.setOnClickListener(R.id.cell_live_detail_comment_user_head, new CommentCopyListener(
                this, item));
        TextView apply = (TextView) holder.getView(R.id.cell_live_detail_comment_apply);
        StringBuilder sb = new StringBuilder();
        if (item.replyUser != null) {//若是回复某一评论
            StringBuilder sbName = new StringBuilder();
            sbName.append("回复");
            StringBuilder sbTargetName = new StringBuilder();
            sbTargetName.append(item.replyUser.nickname == null ? "" : item.replyUser.nickname);
            sb.append(sbName.toString());
            sb.append(sbTargetName.toString()).append(" : ")
                    .append(item.content == null ? "" : item.content);
            SpannableStringBuilder stylesMain = new SpannableStringBuilder(sb.toString());
            // The span range covers just the replied user's nickname: after the two-character
            // prefix, a nickname of length 3 gives start 2 and end 5, which leaves the colon and
            // the body unstyled.
            if (item.user != null) {
                stylesMain.setSpan(new UserNameSpan(getActivity(), item.replyUser.userId, "comment"),
                        sbName.toString()
                                .length(), sbName.toString().length() + sbTargetName.toString()
                                .length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stylesMain.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.main)),
                        sbName.toString().length(), sbName.toString().length()
                                + sbTargetName.toString().length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            apply.setText(stylesMain);
            apply.setMovementMethod(LinkMovementMethod.getInstance());//使得对应范围有反应
        } else {
            //默认为对主体的评论
            apply.setText(item.content);
        }
    }

    /**
     * Removes the row last tapped through onItemClick and switches to the empty view when no rows
     * remain; call it only after a tap has set selectedPosition.
     */
    public void refreshSelectedItem() {
        adapter.removeItem(selectedPosition);
        if (adapter.getCount() <= 0) {
            showEmpty();
        }
    }

    /**
     * Page 1 marks a fresh load. The presenter receives the page number and a page size of ten, or
     * a toast appears when no item id was given.
     */
    private void loadPage(int page) {
        showProgressDialog(getString(R.string.loading_text));
        if (1 == page) {
            reloadFromStart = true;
        } else {
            reloadFromStart = false;
        }
        if (-1 != itemId) {
            presenter.loadComments(itemId, type, page,
                    10);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.error_params));
        }
    }

    public void setSelectListener(CommentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            selectedPosition = position - headerCount;
            // selectedPosition is stored before the callback, so a listener that deletes the item
            // can then call refreshSelectedItem.
            selectListener.onSelect(adapter.getItem(position - headerCount));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            ActivityItem item = adapter.getItem(position - headerCount);
            long userId = 0;
            if (item.user != null) {
                userId = item.user.userId;
            }
            // The creator check runs first, so even the creator's own comment goes to
            // confirmDelete with isCreator true. A comment with no author keeps userId 0 for the
            // comparison.
            if (AppPrefs.getUserId(getActivity().getApplicationContext()) == targetId) {
                // 用户是活动创建者，可以删除任意评论
                confirmDelete(position, headerCount, item, true);
            } else if (userId == AppPrefs.getUserId(getActivity().getApplicationContext())) {
                confirmDelete(position, headerCount, item, false);
            }
        }
        // Returning true consumes the long press even when no dialog opens, so the list does not
        // also treat it as a click.
        return true;
    }

    /**
     * Keeps the dialog in a field. The confirm listener receives the raw position, the header
     * count and the creator flag, and PopupDismissListener receives this fragment.
     */
    private void confirmDelete(int position, int headerCount, ActivityItem item, boolean isCreator) {
        dialog = DialogUtils.createMessageDialog(getActivity(),
                getString(R.string.toast_delete_comment),
                getString(R.string.delete_notice), getString(R.string.label_btn_ok),
                getString(R.string.cancel),
                new CommentMenuClickListener(this, position, headerCount, isCreator, item),
                new PopupDismissListener(this));
        dialog.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // totalItemCount includes headers and footers. The next page is derived from the rows
        // held, so 20 rows ask for page 3.
        if (totalItemCount >= 10
                && firstVisibleItem + visibleItemCount == totalItemCount && !loading && hasMore) {
            loading = true;
            int page = adapter.getCount() / 10 + 1;
            loadPage(page);
        }
    }

    /**
     * If a load is running, the request is only stored and is replayed after the reply, using the
     * latest notifyOnLoad value; otherwise the list scrolls to the top and page 1 is reloaded.
     */
    public void refresh(boolean notifyOnLoad) {
        this.notifyOnLoad = notifyOnLoad;
        if (loading) {
            refreshPending = true;
            return;
        }
        loading = true;
        if (listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }
        loadPage(1);
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Every message handled while attached clears the progress dialog, the network error view
        // and the loading flag, so a reply of any code unblocks loading on scroll.
        if (!isDetached()) {
            hideNetError();
            dismissProgressDialog();
            loading = false;
            switch (message.what) {
                case 12289:
                    CommentPage response = (CommentPage) message.obj;
                    if (response != null && response.comments != null
                            && response.comments.size() >= 10) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // A first-page reply replaces all rows; an empty list still clears them
                    // beneath the empty view.
                    if (reloadFromStart) {
                        if (response != null && response.comments != null) {
                            if (response.comments.size() <= 0) {
                                showEmpty();
                            }
                            adapter.setItems(response.comments);
                        } else {
                            adapter.clear();
                            showEmpty();
                        }
                    } else {
                        // Deletes shift the server's pages back, so rows already shown are skipped
                        // rather than added twice.
                        if (response != null && response.comments != null) {
                            // Example: after one delete the adapter holds 19 rows, so onScroll
                            // asks for page 19 / 10 + 1 = 2, which was already shown. Rows whose
                            // ids match existing rows are dropped from fresh, and only the new
                            // ones are appended.
                            List<ActivityItem> fresh = new ArrayList<ActivityItem>(response.comments);
                            for (ActivityItem row : adapter.getItems()) {
                                for (ActivityItem comment : response.comments) {
                                    if (comment.id == row.id) fresh.remove(comment);
                                }
                            }
                            adapter.addItems(fresh);
                        }
                    }

                    // A null reply posts the adapter size tagged 1, so 12 rows give IntPair(12,
                    // 1). A non-null reply posts the server's commentNum only when refresh asked
                    // for it.
                    if (null == response) {
                        if (adapter.getCount() > 0) {
                            EventBus.getDefault().post(
                                    new IntPair(adapter.getCount(), 1));
                        } else {
                            EventBus.getDefault().post(new IntPair(0, 1));
                        }
                    } else if (notifyOnLoad) {
                        EventBus.getDefault().post(
                                new IntPair(response.commentNum, 1));
                    }

                    break;
                case 12290: {
                    // Errors on later pages are silent. An arg1 of 4101 picks the
                    // unavailable-network state over the generic error.
                    if (reloadFromStart) {
                        showErrorView(
                                null,
                                4101 == message.arg1 ? ContentState.NETUNAVAILABLE
                                        : ContentState.ERRORNET, "", "", "",
                                new CommentRetryListener(this));
                    }
                }
                break;
                case 262152: {
                    // On success the row at pendingPosition is removed, and the empty view appears
                    // when no rows are left. In either case the hosting LiveDetailActivity is
                    // asked to reload its detail, so this fragment has to live in that activity or
                    // the cast throws.
                    if ((Boolean) message.obj) {
                        adapter.removeItem(pendingPosition);
                        if (adapter.getCount() <= 0) {
                            showEmpty();
                        }
                    } else {
                        ToastUtil.show(getActivity(), "删除失败");
                    }

                    LiveDetailActivity da = (LiveDetailActivity) getActivity();
                    da.requestDetail(true);
                }
                break;
            }
            // Replays a refresh that came in during the load, now that loading is false.
            if (refreshPending) {
                refreshPending = false;
                refresh(notifyOnLoad);
            }
        }
    }

    private void showEmpty() {
        showErrorView(null, ContentState.EMPTYVIEW, context
                        .getString(R.string.error_comment_nodata), "  ",
                "", null);
    }

}
