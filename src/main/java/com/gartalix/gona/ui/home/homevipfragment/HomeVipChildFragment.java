/*
 * Shows a three-column grid of activities for one member tag, loaded ten per page through
 * ActivityDataLoader, with results arriving as Messages in onMessageReceived. loadPage records in
 * isRefreshing whether page 1 was asked for. The response handling uses that flag to decide
 * between replacing the grid, appending to it, or showing the empty view. Pull-down reloads page 1
 * and pull-up asks for the page after the items already held. The tag, loaded items and content
 * state are saved and restored, so a recreated fragment can redraw without reloading.
 */
package com.gartalix.gona.ui.home.homevipfragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.ui.ActivityDataLoader;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshGridView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeVipChildFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView>  {

    /**
     * The value -1 means no tag; loadPage then shows an error toast instead of requesting
     * anything.
     */
    private long tagId = -1;
    private PullToRefreshGridView refreshView;
    private GridView gridView;
    private BaseListAdapter<ActivityDetail> gridAdapter;
    private ContentState netState;
    private int errorCode;
    /**
     * True when the latest loadPage call asked for page 1, so the next result replaces the grid
     * instead of being appended; onMessageReceived reads whatever value that call left.
     */
    private boolean isRefreshing = false;
    private static final String TAG_ID_KEY = "HomeVipChildFragment:mTagId";
    private static final String ACTIVE_PAGE_INFO_KEY = "HomeVipChildFragment:SnsActivePageInfo";
    private ActivityDataLoader dataLoader;

    // Used by VipRetryListener to reload a page
    static void callLoadPage(HomeVipChildFragment fragment, int pageNo) {
        fragment.loadPage(pageNo);
    }

    public static HomeVipChildFragment newInstance(long mTagId){
        HomeVipChildFragment cFrag = new HomeVipChildFragment();
        Bundle args = new Bundle();
        args.putLong(AppPrefs.ID, mTagId);
        cFrag.setArguments(args);
        return cFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader must exist before onActivityCreated calls loadPage, and onCreate runs earlier
        // in the fragment lifecycle.
        dataLoader = new ActivityDataLoader(getActivity(), loadingHelper);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_pullrefresh_gridview, container, false);
        refreshView = (PullToRefreshGridView) view.findViewById(R.id.base_pullrefresh_gridview);
        refreshView.setScrollingWhileRefreshingEnabled(!refreshView.isScrollingWhileRefreshingEnabled());
        // Pulling stays off until the first response decides whether more pages may exist.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(this);
        gridView = refreshView.getRefreshableView();
        gridView.setNumColumns(3);
        gridAdapter = new VipGridAdapter(this,getActivity(), R.layout.home_homevip_item, new ArrayList<ActivityDetail>());
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);
        return view;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(TAG_ID_KEY, tagId);
        // The adapter's current items are kept so a restored fragment can show them without a
        // network request.
        outState.putSerializable(ACTIVE_PAGE_INFO_KEY, (Serializable) gridAdapter.getItems());
        outState.putSerializable("HomeVipChildFragment:mNetType", netState);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the tag and the item list must be present to restore; otherwise the fragment starts
        // fresh from its arguments.
        if(savedInstanceState!=null && savedInstanceState.containsKey(TAG_ID_KEY)  && savedInstanceState.containsKey(ACTIVE_PAGE_INFO_KEY)) {
            this.tagId = savedInstanceState.getLong(TAG_ID_KEY);
            List<ActivityDetail> ConversationPageInfo = (List<ActivityDetail>) savedInstanceState.getSerializable(ACTIVE_PAGE_INFO_KEY);
            gridAdapter.setItems(ConversationPageInfo);
            // A full last page hints at more data: 30 items gives 30 % 10 == 0 and also enables
            // pull-up, while 25 items or none allow only pull-down.
            refreshView.setMode(null != ConversationPageInfo && ConversationPageInfo.size() > 0
                    && ConversationPageInfo.size() % 10 == 0
                    ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            netState = (ContentState) savedInstanceState.getSerializable("HomeVipChildFragment:mNetType");
            showStatus();
        }else{
            Bundle args = getArguments();
            if(args!=null) {
                // Without arguments tagId stays -1, so the loadPage below shows the parameter
                // error.
                tagId = args.getLong(AppPrefs.ID, -1);
            }
            loadPage(1);
        }
    }

    private void loadPage(int pageNo) { //加载的方法
        if (1 == pageNo) {
            isRefreshing = true;
        } else {
            isRefreshing = false;
        }
        if (-1 != tagId) {
            // The page size of 10 matches the divisor used for pull-up paging and the full-page
            // checks.
            dataLoader.loadActivities(pageNo, 10, tagId, "MEMBERTAG");
        } else {
            ToastUtil.show(getActivity(), getString(R.string.error_params));
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if(isDetached()){
            return;
        }
        // Ends the pull indicator for every message that gets this far, whether success or
        // failure.
        refreshView.onRefreshComplete();
        switch (msg.what) {
            case 65557:
                ActivityListResult result = (ActivityListResult) msg.obj;
                if (result != null) {
                    showList(result.items);
                } else {
                    // A null result is acted on only for page 1, where it clears the grid and
                    // shows the empty view; for later pages the grid is left as it is.
                    if (isRefreshing) {
                        gridAdapter.clear();
                        netState = ContentState.EMPTYVIEW;
                        showStatus();
                        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                break;
            case 65558:
                // Code 4101 in arg1 selects the network-unavailable state and any other code the
                // generic network error; both show an error view whose retry reloads page 1.
                if (4101 == msg.arg1) {
                    netState = ContentState.NETUNAVAILABLE;
                } else {
                    netState = ContentState.ERRORNET;
                }
                errorCode = msg.arg1;
                showErrorView(null, netState, "", "", "", new VipRetryListener(this));
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                break;
            default:
                break;
        }
    }

    private void showList(List<ActivityDetail> list) {
        // A page of 10 or more may have a successor, so pull-up is enabled; a short or null page
        // leaves only pull-down.
        if (null != list && list.size() >= 10) {
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (isRefreshing) {
            if (null != list) {
                // An empty first page shows the empty view but still replaces the items, which
                // clears the grid.
                if (list.size() <= 0) {//如果刷了获取到的列表大小小于等于0说明列表里面没有数据
                    netState = ContentState.EMPTYVIEW;
                    showStatus();
                }
                gridAdapter.setItems(list);
            } else {
                netState = ContentState.EMPTYVIEW;
                showStatus();
            }
        } else {
            if (null != list) {
                gridAdapter.addItems(list);
            }
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The next page follows from the items held: 20 items gives 20 / 10 + 1 = 3, and integer
        // division means a partial 25 also asks for page 3.
        int pageNo = gridAdapter.getCount() / 10 + 1;
        loadPage(pageNo);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NavigationHelper.openClubPopularDetail(getActivity(),gridAdapter.getItem(position).id,true);
    }
    private void showStatus() {
        // Shows the view for netState without a retry listener, unlike the failure branch in
        // onMessageReceived.
        showErrorView(null, netState, "", "", "", null);
    }
}
