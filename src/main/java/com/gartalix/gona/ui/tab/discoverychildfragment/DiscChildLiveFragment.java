/*
 * Shows a pull-to-refresh list of live posts, paged ten at a time through a DiscoveryPresenter.
 * loadPage records whether page 1 was requested, and onMessageReceived uses that flag to either
 * replace the list or append to it, setting the pull mode so pulling up is only offered after a
 * full page. Items are also patched in place from detail-screen results in onActivityResult and
 * from EventBus TaskResult events, matched by id. The loaded flag lets a parent call
 * loadIfNotLoaded to load only when no result has yet arrived.
 */
package com.gartalix.gona.ui.tab.discoverychildfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.holder.TaskResult;
import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 发现页面 ： 直播
 */
public class DiscChildLiveFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView pullToRefreshList;

    /**
     * The refreshable ListView inside pullToRefreshList, taken in onActivityCreated.
     */
    private ListView listView;

    private BaseListAdapter<LiveInfo> liveAdapter;

    private DiscoveryPresenter liveListPresenter;

    /**
     * Set by every loadPage call and read when its result arrives, so it reflects the most recent
     * request.
     */
    private boolean isFirstPage = true;

    // 判断Fragment是否加载过数据
    private boolean loaded = false;

    public static DiscChildLiveFragment newInstance() {
        DiscChildLiveFragment fragment = new DiscChildLiveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading the cached live list with the same loadingHelper that the presenter
        // receives.
        new CacheManager(context, loadingHelper).loadLiveListCache();
        liveListPresenter = new DiscoveryPresenter(getActivity(), loadingHelper);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_pull_refresh_layout_listview, container, false);
        ViewUtils.inject(this, view);
        // Guards against double registration, since onCreateContentView can run again for the same
        // instance while unregistering only happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts empty; "LIVECOM" and "LIVESUP" are the same tags passed when opening
        // a live detail.
        liveAdapter = LiveAdapterFactory.create(getActivity(), new ArrayList<LiveInfo>(), "LIVECOM", "LIVESUP");
        pullToRefreshList.setScrollingWhileRefreshingEnabled(!pullToRefreshList.isScrollingWhileRefreshingEnabled());
        // Only pull-down is allowed until a result shows a full page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshList.getRefreshableView();
        listView.setDividerHeight(ScreenUtils.dipToPx(getActivity().getApplicationContext(), 10));
        listView.setAdapter(liveAdapter);
        pullToRefreshList.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        // The first page is requested as soon as the list is wired up, so loadIfNotLoaded later
        // only matters if no usable result came back.
        loadPage(1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                if (Activity.RESULT_OK == resultCode) {
                    // Scrolls to the top before reloading page 1, so the fresh first page is shown
                    // from its start.
                    listView.setSelection(0);
                    loadPage(1);
                }
                break;
            case 10:
                if (Activity.RESULT_OK == resultCode) {
                    pullToRefreshList.setRefreshing(false);
                }
                break;
            case 110:
                if (Activity.RESULT_OK == resultCode) {
                    // A missing delete extra counts as false, so the returned item is patched in
                    // place.
                    boolean delete = data.getBooleanExtra("delete", false);
                    if (!delete) {
                        // copy the state changed in the detail screen onto the listed item
                        LiveInfo info = (LiveInfo) data.getSerializableExtra("data");
                        for (LiveInfo item : liveAdapter.getItems()) {
                            // Only the first listed item with the same id is updated, after which
                            // the loop stops.
                            if (info.id == item.id) {
                                item.praiseCount = info.praiseCount;
                                item.commentCount = info.commentCount;
                                item.praiseStatus = info.praiseStatus;
                                liveAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        // A deleted item triggers a full refresh instead of patching.
                        pullToRefreshList.setRefreshing();
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus handler for TaskResult; a null event is ignored. When isSuccess() returns false,
     * the result's LiveInfo is copied onto the matching item; otherwise the list refreshes.
     */
    public void onEvent(TaskResult taskResult) {
        if (taskResult != null) {
            if (!taskResult.isSuccess()) {
                LiveInfo info = taskResult.getResult();
                for (LiveInfo item : liveAdapter.getItems()) {
                    if (info.id == item.id) {
                        item.praiseCount = info.praiseCount;
                        item.commentCount = info.commentCount;
                        item.praiseStatus = info.praiseStatus;
                        liveAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                pullToRefreshList.setRefreshing();
            }
        }
    }

    public void loadPage(int startPage) {
        // Page 1 means the result replaces the list; any other page appends.
        isFirstPage = (1 == startPage);
        liveListPresenter.loadAllLives(0L, startPage, 10);
    }

    /**
     * 如果没有加载过页面数据，则加载第一页数据
     */
    public void loadIfNotLoaded() {
        if (!loaded) {
            loadPage(1);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Every message, success or failure, ends the progress dialog, the network error view and
        // the pull refresh animation.
        dismissProgressDialog();
        hideNetError();
        pullToRefreshList.onRefreshComplete();
        switch (msg.what) {
            case 8195:
                LiveListResult obj = (LiveListResult) msg.obj;
                if (obj != null) {
                    // loaded only becomes true on a non-null result, so a failed or empty first
                    // load lets loadIfNotLoaded try again.
                    loaded = true;
                    showLiveList(obj);
                } else {
                    // A null result on page 1 clears the list, shows the empty view and disables
                    // pulling; on later pages it changes nothing.
                    if (isFirstPage) {
                        liveAdapter.clear();
                        showEmptyView();
                        pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                break;
            case 8196:
                // Failures show a toast only while attached to an activity; the list keeps its
                // current items.
                if (getActivity() != null) {
                    com.gartalix.gona.ui.base.util.ToastUtil.show(getActivity().getApplicationContext(),
                            StringUtils.getErrorMessage(getActivity().getApplicationContext(), msg.arg1));
                }
                break;
            default:
                break;
        }
    }


    private void showLiveList(LiveListResult obj) {
        // a full page means more pages may follow
        if (obj.list != null && obj.list.size() >= 10) {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (isFirstPage) {
            if (obj.list != null) {
                // An empty first page still replaces the list, so old items vanish, and pulling is
                // disabled.
                if (obj.list.size() <= 0) {
                    pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmptyView();
                }
                liveAdapter.setItems(obj.list);
            } else {
                liveAdapter.clear();
                showEmptyView();
                pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            if (obj.list != null) {
                // Later pages are appended; a null list on them leaves the list as is.
                liveAdapter.addItems(obj.list);
            }
        }
    }

    private void showEmptyView() {
        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
    }

    private void showError(int errcode) {
        // 4101 selects NETUNAVAILABLE, any other code ERRORNET, with DiscChildLiveClickListener as
        // the retry action.
        showErrorView(null,
                4101 == errcode ? ContentStateHolder.ContentState.NETUNAVAILABLE
                        : ContentStateHolder.ContentState.ERRORNET, "", "", "", new DiscChildLiveClickListener(this));
    }




    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Next page is derived from the item count: 20 items request page 3, and so does 25, since
        // 25 / 10 is 2.
        int startPage = liveAdapter.getCount() / 10 + 1;
        loadPage(startPage);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views occupy the first positions, so positions are shifted by their count to
        // index the adapter; taps on a header are ignored.
        int offset = listView.getHeaderViewsCount();
        if (position >= offset) {
            LiveInfo live = liveAdapter.getItem(position - offset);
            Analytics.onEvent(getActivity(), "Find_DirectSee", "" + live.id);
            // A live item without user shows a data error toast instead of opening the detail
            // screen.
            if (live.user != null) {
                NavigationHelper.openLiveDetailFromFragment(getParentFragment(), live.id, live, "LIVECOM", "LIVESUP", false);
            } else {
                ToastUtil.show(getActivity(), getString(R.string.error_data_exception));
            }
        }
    }
}
