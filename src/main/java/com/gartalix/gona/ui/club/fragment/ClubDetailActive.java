/*
 * Shows a club's activities in a paged ListView. Every request goes through loadPage, which sets
 * refreshing from the page number and asks ClubPostPresenter.loadClubActivities for one page.
 * Replies arrive in onMessageReceived, which ends the pending load, decides hasMore from the row
 * count and passes the data to handleResult to replace or append rows. The refreshing flag also
 * decides whether a failure shows the full-screen state view. Scrolling to the last row asks for
 * the next page, and onSaveInstanceState stores the rows and flags that initData restores without
 * a network call.
 */
package com.gartalix.gona.ui.club.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.data.club.ClubActiveResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情里面热门活动
 */
public class ClubDetailActive extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * This is the page size sent with each request. A reply with at least this many rows keeps
     * paging on. It also turns the row count into the next page number.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 无参数构造函数
     */

    @Deprecated
    public ClubDetailActive() {
    }

    /**
     * 获取当前Fragement的实例
     */
    public static ClubDetailActive newInstance(long clubId) {
        // Only the club id travels in the arguments, and initData reads it only on a fresh start.
        ClubDetailActive fragment = new ClubDetailActive();
        Bundle args = new Bundle();
        args.putLong(AppPrefs.ID, clubId);
        fragment.setArguments(args);
        return fragment;

    }

    /************初始化对象*****************/
    private ListView listView;
    private BaseListAdapter<ActivityDetail> adapter;
    private View footerView, headerView;
    private ClubPostPresenter clubApi;
    private long clubId;
    private int scrollState;
    /**
     * This is true while the pending request is for page 1. Such a reply replaces the rows, and a
     * failure shows the state view.
     */
    private boolean refreshing = true;
    /**
     * This busy flag stops duplicate requests. onScroll and refresh set it, and every message that
     * reaches onMessageReceived while attached clears it.
     */
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * This is null while the list has rows. Otherwise it holds the empty or error state that was
     * shown, and it is saved so a restore can show it again.
     */
    private ContentState netStatus;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadPage sends every request through this presenter.
        clubApi = new ClubPostPresenter(getActivity(), loadingHelper);
        View ret = inflater.inflate(R.layout.discover_child_fragment, container, false);
        listView = (ListView) ret.findViewById(R.id.id_stickynavlayout_innerscrollview);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_loading_more, null);
        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.footer_loading_more, null);
        adapter = new ClubDetailActiveAdapter(this, getActivity(), R.layout.cell_club_popular_activity, new ArrayList<ActivityDetail>());
        listView.setDividerHeight(0);   // 取消分割线
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData uses the adapter and list built in onCreateContentView, which runs before
        // onActivityCreated.
        initData(getView(), savedInstanceState);
    }

    /**
     * 销毁时候的状态保持
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's current rows are saved under the key initData reads back on restore.
        outState.putSerializable("detail_active_data", (Serializable) adapter.getItems());
        outState.putLong(AppPrefs.ID, clubId);
        outState.putBoolean(AppPrefs.HAS_NEXT, hasMore);
        outState.putSerializable("ClubDetailActive:mNetType", netStatus);
    }

    /**
     * 初始化数据
     *
     * @param rootView
     * @param savedInstanceState
     */
    private void initData(View rootView, Bundle savedInstanceState) {
        // 赋值
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (null != args) {
                // A missing id gives -1. If there are no arguments at all, clubId keeps its field
                // default of 0, which passes the check below.
                clubId = args.getLong(AppPrefs.ID, -1);
            }
            if (-1 != clubId) {
                // 联网获取数据
                loadPage((adapter.getCount() / PAGE_SIZE) + 1);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_params), Toast.LENGTH_SHORT).show();
            }
        } else {
            // On restore there is no network request; the saved rows are shown as they were, and
            // the state view only when one was showing.
            clubId = savedInstanceState.getLong(AppPrefs.ID, -1);
            hasMore = savedInstanceState.getBoolean(AppPrefs.HAS_NEXT);
            List<ActivityDetail> clubActiveResponse = (List<ActivityDetail>) savedInstanceState.getSerializable("detail_active_data");
            if (clubActiveResponse != null && clubActiveResponse.size() > 0) {
                adapter.setItems(clubActiveResponse);
            }
            netStatus = (ContentState) savedInstanceState.getSerializable("ClubDetailActive:mNetType");
            // A non-null state means the empty or error view was showing. It is shown again with
            // the no-data label and no retry listener.
            if (netStatus != null) {
                showEmptyView();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so the click position is the adapter index.
        ActivityDetail data = adapter.getItem(position);
        Analytics.onEvent(getActivity(), "CIRC_DETAIL_VIEW_ACTIVE", data.title);
        NavigationHelper.openClubPopularDetail(getActivity(), data.id, false);
    }

    // / 更新界面
    public void refresh() {
        // A refresh is skipped while any load is pending. Otherwise the list scrolls to the top
        // and page 1 replaces the rows.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        if (listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }

        loadPage(1);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A list shorter than one page never pages. After a short first page, hasMore is already
        // false.
        if (totalItemCount < PAGE_SIZE) {
            return;
        }
        // This fires when the last row is visible. For example, 20 rows give 20 / 10 + 1 = page 3.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && hasMore && !loadingMore) {
            loadingMore = true;
            loadPage((adapter.getCount() / PAGE_SIZE) + 1);
        }
    }

    void loadPage(int page) {
        // The dialog is shown for every load and dismissed when any reply arrives.
        showProgressDialog(getString(R.string.loading_text));

        if (page == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }

        clubApi.loadClubActivities(page, PAGE_SIZE, clubId);
    }

    private void handleResult(ClubActiveResponse response) {
        // On refresh, a non-empty list replaces the rows and clears the saved state. An empty or
        // null list clears the rows and shows the empty view. When appending, only the null case
        // is skipped.
        if (refreshing) {
            if (response.activityList != null && response.activityList.size() > 0) {
                adapter.setItems(response.activityList);
                netStatus = null;
            } else {
                adapter.clear();
                netStatus = ContentState.EMPTYVIEW;
                showEmptyView();
            }
        } else {
            if (response.activityList != null) {
                adapter.addItems(response.activityList);
            }
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Messages that arrive after the fragment is detached are dropped, and loadingMore is left
        // as it was.
        if (isDetached()) {
            // view obect destroyed, ignore the message
            return;
        }
        // Every reply, success or failure, ends the pending load, so scrolling can request again.
        dismissProgressDialog();
        hideNetError();
        loadingMore = false;
        switch (msg.what) {
            case 131075:
                // This case carries a ClubActiveResponse in msg.obj.
                ClubActiveResponse response = (ClubActiveResponse) msg.obj;
                // A full page keeps paging on. For example, 10 rows set hasMore to true, while 7
                // rows or a null reply set it to false.
                if (response != null && response.activityList != null && response.activityList.size() >= PAGE_SIZE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (response != null) {
                    handleResult(response);
                    return;
                }
                // A null reply to a refresh is treated like an empty list. A null reply to a later
                // page leaves the rows as they are.
                if (refreshing) {
                    adapter.clear();
                    netStatus = ContentState.EMPTYVIEW;
                    showEmptyView();
                }
                break;
            case 131076:
                int reason = msg.arg1;
                // An arg1 of 4101 selects NETUNAVAILABLE, and any other value selects ERRORNET.
                netStatus = reason == 4101 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET;
                // Only a failed refresh shows the state view with a retry. A failed next page
                // keeps its rows and hasMore, so reaching the end again asks for that page once
                // more.
                if (refreshing)
                    showErrorView(null, netStatus, "", "", "", new ActiveRetryListener(this));
                break;
            default:
                break;
        }
    }

    private void showEmptyView() {
        showErrorView(null, netStatus, context.getString(R.string.label_nodata_clubdetail_active), " ", "", null);
    }

}
