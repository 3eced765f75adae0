/*
 * Lists the current user's posts in pages of 10 through ClubPostPresenter. Pull-down reloads page
 * 1, pull-up asks for the next page, a tap opens a post's detail and a long press offers to delete
 * it. Each request sets firstPage, and onMessageReceived reads it to choose between replacing the
 * list (or showing an empty or error view) and adding rows. Deletion goes through
 * DeleteConfirmListener, which writes selectedPosition before calling the presenter, and the
 * delete reply removes that adapter index. onActivityResult brings edits or a deletion made on the
 * detail screen back into the list.
 */
package com.gartalix.gona.mine.myclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import java.util.ArrayList;

/**
 * 俱乐部动态
 */
public class MyClubDetailDynamic extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
                                                                 PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView refreshView;
    private ListView listView;
    private BaseListAdapter<LiveInfo> adapter;
    /**
     * True while the pending request is for page 1. It decides whether a reply replaces or extends
     * the list, and whether errors show the full-page view.
     */
    private boolean firstPage = true;
    /**
     * Package-visible so DeleteConfirmListener can send the delete request through it.
     */
    ClubPostPresenter presenter;

    /**
     * An adapter index, not a list position. DeleteConfirmListener sets it and the 131113 reply
     * reads it.
     */
    int selectedPosition;
    /**
     * The delete dialog currently shown. Both dialog listeners dismiss it through this field, and
     * each long press replaces it.
     */
    Dialog dialog;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Presenter replies come back through loadingHelper into onMessageReceived.
        presenter = new ClubPostPresenter(getActivity(), loadingHelper);
        View view = inflater.inflate(R.layout.base_pull_refresh_layout_listview, container, false);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_layout);
        // The same two string tags are passed again to NavigationHelper when a row is opened.
        adapter = LiveAdapterFactory.create(getActivity(), new ArrayList<LiveInfo>(),
                                            "DYNAMICCOM", "DYNAMICSUP");
        // Inverts whatever scrolling-while-refreshing setting the view already has, instead of
        // setting a fixed value.
        refreshView.setScrollingWhileRefreshingEnabled(!refreshView.isScrollingWhileRefreshingEnabled());
        // Pulling stays off until the first page reply arrives, and showList then enables one or
        // both directions.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        refreshView.setOnRefreshListener(this);
        // The first request is sent here, after refreshView and the adapter exist, because
        // onMessageReceived uses both.
        loadPage(1);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 110 with RESULT_OK is handled. A true "delete" extra goes to
            // refreshView.setRefreshing(); otherwise the returned item's title, status and cover are copied
            // onto the row with the same id.
            case 110:
                if (Activity.RESULT_OK == resultCode) {
                    boolean deleted = data.getBooleanExtra("delete", false);
                    if (deleted) {
                        refreshView.setRefreshing();
                    } else {
                        LiveInfo info = (LiveInfo) data.getSerializableExtra("data");
                        for (LiveInfo i : adapter.getItems()) {
                            // Only the first row with a matching id is updated and redrawn. If no
                            // row matches, the list is left unchanged.
                            if (info.id == i.id) {
                                i.title = info.title;
                                i.status = info.status;
                                i.cover = info.cover;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows take the first positions, so they are ignored and the rest are shifted to
        // adapter indexes. For example, position 2 with one header reads item 1.
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            LiveInfo info = adapter.getItem(position - headerCount);
            // Passes both the id and the whole item, along with the same tags the adapter was
            // created with.
            NavigationHelper.openLiveDetailFromFragment(this, info.id, info,
                    "DYNAMICCOM", "DYNAMICSUP", false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            LiveInfo info = adapter.getItem(position - headerCount);
            // Each dialog gets its own confirm listener that carries this row's position, header
            // count and item.
            dialog = DialogUtils.createMessageDialog(getActivity(), "删除",  "确定要删除吗？", "确定", "取消", new DeleteConfirmListener(this, position, headerCount, info),
                                                     new CancelDialogListener(this));
            dialog.show();
        }
        // Returns true even for header rows, so the long press is always consumed and no normal
        // click follows it.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is derived from the row count in pages of 10. For example, 20 rows give 20
        // / 10 + 1 = page 3.
        int currentPage = adapter.getCount() / 10 + 1;
        loadPage(currentPage);
    }

    void loadPage(int page){
        // Set before the request so the reply handler knows whether it is answering page 1.
        if(1==page){
            firstPage = true;
        }else{
            firstPage = false;
        }
        // Asks for 10 items per page. showList compares against the same 10 to decide whether
        // pull-up stays on.
        presenter.loadUserSubjects(AppPrefs.getUserId(getActivity().getApplicationContext()),page,10);
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Ends the pull animation for every reply kind, including delete replies.
        refreshView.onRefreshComplete();
        switch (message.what) {
            // Case 1 carries a page result. A null result only matters for page 1, where it clears
            // the list, disables pulling and shows the empty view.
            case 1:
                LiveListResult result = (LiveListResult) message.obj;
                if(result != null) {
                    showList(result);
                }else{
                    if(firstPage){
                        adapter.clear();
                        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW,
                                getString(R.string.error_text_mydynamic_nodata), "", "", null);
                    }
                }
                break;
            case 2:
                // Failures on later pages keep the rows already shown. On page 1 the list is
                // cleared and a retry view appears, where an arg1 of 4101 selects the
                // network-unavailable state and any other value the network-error state.
                if(firstPage){
                    adapter.clear();
                    showErrorView(null, 4101 == message.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE :
                                                 ContentStateHolder.ContentState.ERRORNET, "", "", "", new MyClubDetailRetryListener(this));
                }
                break;

            case 131113:
                if ((Boolean) message.obj) {
                    // Removes the row at the index stored when the dialog was confirmed. If that
                    // was the last row, the empty view is shown.
                    adapter.removeItem(selectedPosition);
                    if (adapter.getCount() == 0) {
                        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW,
                                         getString(R.string.error_text_mydynamic_nodata), "", "", null);
                    }
                } else {
                    ToastUtil.show(getActivity(), getString(R.string.toast_delete_subject_ko));
                }
                break;

            // This reply kind only shows the delete-failed toast.
            case 131120:
                ToastUtil.show(getActivity(), getString(R.string.toast_delete_subject_ko));
                break;
        }
    }

    private void showList(LiveListResult result) {
        // A page of 10 or more means more may follow, so pull-up is enabled too. A shorter or null
        // list allows only pull-down.
        if (result.list != null && result.list.size() >= 10) {
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (firstPage) {
            if (result.list != null) {
                // An empty first page switches pulling off and shows the empty view, yet the empty
                // list is still set on the adapter.
                if (result.list.size() == 0) {
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW,
                            getString(R.string.error_text_mydynamic_nodata), "", "", null);
                }
                adapter.setItems(result.list);
            } else {
                adapter.clear();
                showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW,
                        getString(R.string.error_text_mydynamic_nodata), "", "", null);
            }
        } else {
            if (result.list != null) {
                // Later pages go through LiveAdapterFactory.addUnshown instead of being added to
                // the adapter directly.
                LiveAdapterFactory.addUnshown(adapter, result.list);
            }
        }
    }
}
