/*
 * Shows a paged list of users tied to one item, loading ten per page through DiscoveryPresenter
 * and growing as the user scrolls to the bottom. The item id and type come from the arguments set
 * by newInstance. The first page is requested from onCreateContentView, while the list and adapter
 * are only wired in onActivityCreated. Presenter replies come back through onMessageReceived,
 * which either replaces rows (page 1) or appends them, updates hasMore and posts a count on
 * EventBus. A refresh that arrives while a load is running is parked in refreshPending and
 * replayed after the reply.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.data.UserInfo;
import com.gartalix.gona.data.UserInfoPage;
import com.gartalix.gona.holder.IntPair;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class LiveDetailApprasie extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    protected DiscoveryPresenter presenter;

    private int scrollState;
    /**
     * Stays -1 when arguments are missing; loadPage then shows an error toast instead of calling
     * the presenter.
     */
    private long itemId = -1;
    private String type;
    /**
     * Set by refresh; when true, a successful non-null reply posts the server's total count on
     * EventBus.
     */
    private boolean refreshRequested = false;
    /**
     * Tells onMessageReceived whether a reply is for page 1 (replace rows, show the empty or error
     * view) or for a later page (append rows, ignore errors).
     */
    private boolean reloadFromStart = true;
    private boolean refreshPending = false;
    private View loadMoreFooter;
    /**
     * Guards against overlapping requests: onScroll and refresh set it, and every message handled
     * while attached clears it.
     */
    private boolean loading = false;
    /**
     * True only after a reply with at least ten users, the page size, so a short page stops
     * further loading on scroll.
     */
    private boolean hasMore = false;
    private View loadMoreFooterView;

    private ListView listView;
    private BaseListAdapter<UserInfo> adapter;

    public static LiveDetailApprasie newInstance(long targetId, String type) {
        LiveDetailApprasie liveDetailApprasie = new LiveDetailApprasie();
        Bundle b = new Bundle();
        b.putLong(AppPrefs.ID, targetId);
        b.putString("type", type);
        liveDetailApprasie.setArguments(b);
        return liveDetailApprasie;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new DiscoveryPresenter(getActivity(), loadingHelper);
        View fragmentView = inflater.inflate(R.layout.discover_child_fragment, container, false);
        Bundle b = getArguments();
        if (b != null) {
            itemId = b.getLong(AppPrefs.ID, -1);
            type = b.getString("type", "");
        }

        // The first page is requested here, before onActivityCreated creates the listView and
        // adapter that onMessageReceived later fills.
        loadPage(1);

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        adapter = new BaseListAdapter<UserInfo>(getActivity(),
                R.layout.cell_club_detail_member, new ArrayList<UserInfo>()) {
            @Override
            protected void convert(ViewHolder holder, UserInfo item) {
                bindMember(holder, item);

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

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    /**
     * Fills one member row: the avatar at 128x128 with a default icon, the nickname or an empty
     * string, a hidden info line, and a sex icon set only for the exact strings MALE or FEMALE;
     * any other gender leaves that image untouched.
     */
    void bindMember(ViewHolder holder, UserInfo item) {
        holder.setImage(R.id.cell_club_detail_member_user_head, item.avatar, 128, 128,
                R.drawable.icon_default_128_128);
        holder.setText(R.id.cell_club_detail_member_user_name,
                TextUtils.isEmpty(item.nick) ? "" : item.nick);
        holder.setVisible(R.id.cell_club_detail_member_user_info, false);
        if ("MALE".equals(item.gender))
            holder.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.male);
        else if ("FEMALE".equals(item.gender))
            holder.setImageResource(R.id.cell_club_detail_member_user_sex, R.drawable.female);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header views first, so with one header a click at position 3 opens the
        // user in adapter row 2; clicks on headers are ignored.
        int headerCount = listView.getHeaderViewsCount();

        if (position >= headerCount) {
            NavigationHelper.openCatePersonage(getActivity(),
                    "" + adapter.getItem(position - headerCount).userId);
        }
    }

    /**
     * Records whether this is a fresh load, then asks the presenter for this page with a page size
     * of ten. The progress dialog is shown even when the id is missing; the next message handled
     * while attached dismisses it.
     */
    private void loadPage(int page) {
        showProgressDialog(getString(R.string.loading_text));
        if (1 == page)
            reloadFromStart = true;
        else
            reloadFromStart = false;
        if (-1 != itemId) {
            presenter.loadSupportList(itemId, type, page,
                    10);
        } else {
            ToastUtil.show(getActivity(), getString(R.string.error_params));
        }
    }

    /**
     * Scrolls back to the top and reloads from page 1. If a load is already running, it only
     * records the request; onMessageReceived replays it with the saved flag once that load's reply
     * has been handled.
     */
    public void refresh(boolean notifyOnLoad) {
        refreshRequested = notifyOnLoad;
        if (loading == true) {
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
        // Every message handled while attached clears the dialog, the network error view and the
        // loading flag, whatever its code.
        if (!isDetached()) {
            dismissProgressDialog();
            hideNetError();
            loading = false;
            switch (message.what) {
                case 12289:
                    UserInfoPage response = (UserInfoPage) message.obj;
                    // Example: a reply with ten users sets hasMore to true and lets scrolling ask
                    // for the next page, while seven users or a null list set it to false.
                    if (response != null && response.userList != null && response.userList.size() >= 10) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                    }

                    // A first-page reply with an empty list still goes to setItems, so old rows
                    // are cleared beneath the empty view; a null reply clears the adapter
                    // directly.
                    if (reloadFromStart) {
                        if (response != null && response.userList != null) {
                            if (response.userList.size() <= 0) {
                                showEmpty();
                            }
                            adapter.setItems(response.userList);
                        } else {
                            adapter.clear();
                            showEmpty();
                        }
                    } else {
                        if (response != null && response.userList != null) {
                            adapter.addItems(response.userList);
                        }
                    }

                    // With a null reply the posted count is the adapter's own size, so seven rows
                    // post IntPair(7, 2). With a reply, the server's count is posted only when
                    // refresh asked for it.
                    if (null == response) {
                        if (adapter.getCount() > 0) {
                            EventBus.getDefault().post(
                                    new IntPair(adapter.getCount(), 2));
                        } else {
                            EventBus.getDefault().post(new IntPair(0, 2));
                        }
                    } else if (refreshRequested) {
                        EventBus.getDefault().post(new IntPair(response.count,
                                2));
                    }

                    break;
                case 12290: {
                    // Errors on later pages show nothing, and loading has already been cleared, so
                    // the next scroll to the bottom tries again. An arg1 of 4101 selects the
                    // unavailable-network state; any other value selects the generic network
                    // error.
                    if (reloadFromStart) {
                        showErrorView(
                                null,
                                4101 == message.arg1 ? ContentState.NETUNAVAILABLE
                                        : ContentState.ERRORNET, "", "", "",
                                new ApprasieDismissListener(this));
                    }
                }
                break;
            }
            if (refreshPending) {
                refreshPending = false;
                refresh(refreshRequested);
            }
        }
    }

    private void showEmpty() {
        showErrorView(null, ContentState.EMPTYVIEW, context
                        .getString(R.string.label_nodata_priase), " ",
                "", null);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // totalItemCount includes any header and footer views. The page number comes from the rows
        // held, so 20 rows give 20 / 10 + 1 = 3.
        if (totalItemCount >= 10
                && firstVisibleItem + visibleItemCount == totalItemCount && !loading && hasMore) {
            int page = adapter.getCount() / 10 + 1;
            loading = true;
            loadPage(page);
        }
    }
}
