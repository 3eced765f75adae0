/*
 * Shows the discovery travel-notes list in a pull-to-refresh ListView and loads it in pages of
 * ten. onCreate loads cached notes and builds the presenter, and onActivityCreated wires up the
 * list and requests page one. Every request goes through loadPage, which records in isFirstPage
 * whether the reply should replace or extend the adapter. onMessageReceived then ends the refresh
 * and passes the LiveData to handleTravelNotes, which reads that flag. Pull-down reloads page one,
 * pull-up derives the next page from the adapter size, and an edited note returned from another
 * screen is swapped into place by id.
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
import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.net.data.shop.LiveData;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.tab.homepage.travelnoteslist.TravelNotesItemBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页游记列表
 */
public class DiscChildTravelNotesFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshLayout;
    private ListView listView;

    private BaseListAdapter<CountResult> adapter;

    private DiscoveryPresenter dataLoader;
    /**
     * Request code matched in onActivityResult; a RESULT_OK reply carrying a CountResult under
     * "data" replaces the list entry with the same id.
     */
    public static final int REQUEST_EDIT_NOTE = 103;

    /**
     * Written only by loadPage and read by handleTravelNotes when a reply arrives, so it reflects
     * the most recent loadPage call.
     */
    private boolean isFirstPage = true; // 是否是第一页数据

    /**
     * Page numbers start at 1; loadPage treats any other value as a load-more page.
     */
    public static final int FIRST_PAGE = 1;
    public static final int LOAD_MORE_PAGE = 2;

    /**
     * Builds the fragment with an empty argument Bundle; the shown code reads no arguments from
     * it.
     */
    public static DiscChildTravelNotesFragment newInstance() {
        DiscChildTravelNotesFragment fragment = new DiscChildTravelNotesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached notes are requested through loadingHelper before the presenter exists; fresh data
        // is fetched once onActivityCreated calls loadPage.
        new CacheManager(context, loadingHelper).loadTravelNotesCache();
        dataLoader = new DiscoveryPresenter(getActivity(), loadingHelper);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_pull_refresh_layout_listview, container, false);
        // Binds the @ViewInject fields, so refreshLayout can only be used after this runs.
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Flips the widget's current scrolling-while-refreshing setting rather than setting a
        // fixed value.
        refreshLayout.setScrollingWhileRefreshingEnabled(false == refreshLayout.isScrollingWhileRefreshingEnabled());
        // Starts with pull-down only; handleTravelNotes enables pull-up once a full page of ten
        // arrives.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshLayout.getRefreshableView();

        // The adapter starts empty and is filled by handleTravelNotes.
        adapter = TravelNotesItemBinder.createAdapter(getActivity(), new ArrayList<CountResult>(), 2);

        listView.setDividerHeight(ScreenUtils.dipToPx(getActivity().getApplicationContext(), 10));
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // First request; its reply arrives through onMessageReceived.
        loadPage(FIRST_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EDIT_NOTE: {
                if (Activity.RESULT_OK == resultCode && null != data) {
                    CountResult travelNotesResult = (CountResult) data.getSerializableExtra("data");
                    if (null != travelNotesResult) {
                        // Stays -1 when no list entry has the returned id; the list is then left
                        // unchanged but still redrawn.
                        int pos = -1;
                        List<CountResult> travelNotesResults = adapter.getItems();
                        // 先找到
                        for (CountResult t : travelNotesResults) {
                            if (t.id == travelNotesResult.id) {
                                pos = travelNotesResults.indexOf(t);
                                break;
                            }
                        }
                        if (pos >= 0) {
                            // Removing and then adding at the same index keeps the edited note at
                            // its original position.
                            travelNotesResults.remove(pos);
                            travelNotesResults.add(pos, travelNotesResult);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Every message ends the pull animation, closes the progress dialog and hides the network
        // error before its type is checked.
        refreshLayout.onRefreshComplete();
        dismissProgressDialog();
        hideNetError();
        switch (msg.what) {
            // A non-null LiveData marks the fragment initialized, so reload() stops refetching; a
            // null payload disables pulling and shows the empty view.
            case 196609: {
                LiveData liveData = (LiveData) msg.obj;
                if (null != liveData) {
                    initialized = true;
                    handleTravelNotes(liveData);
                } else {
                    refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmptyView();
                }

            }
            break;
            case 196610: {
                // The fragment may be detached when the message arrives, so the toast needs an
                // attached activity.
                if (null != getActivity()) {
                    ToastUtil.show(getActivity().getApplicationContext(), StringUtils.getErrorMessage(
                            getActivity().getApplicationContext(), msg.arg1));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Ten or more items count as a full page and enable pull-up: 10 items give BOTH, 7 give
     * PULL_FROM_START. A first page replaces the adapter contents, and an empty first page
     * disables pulling and shows the empty view. Later pages are appended, even when empty.
     */
    private void handleTravelNotes(LiveData liveData) {
        hideNetError();
        if (null != liveData.items && liveData.items.size() >= 10) {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (isFirstPage) { // 如果是第一页数据
            if (null != liveData.items && liveData.items.size() > 0) {
                adapter.setItems(liveData.items);
            } else {
                refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                showEmptyView();
            }
        } else if (null != liveData.items) {
            adapter.addItems(liveData.items);
        }
    }

    /**
     * Fetches page one only until a first reply has set initialized; after that the call does
     * nothing.
     */
    public void reload() {
        if (!initialized) {
            loadPage(FIRST_PAGE);
        }
    }

    public void loadPage(int page) {
        if (page == FIRST_PAGE) {
            isFirstPage = true;
        } else {
            isFirstPage = false;
        }
        // Page size is fixed at ten, matching the threshold in handleTravelNotes and the divisor
        // in onPullUpToRefresh.
        dataLoader.loadTravelSpecials(page, 10);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // List positions include header views, so headers are skipped and the rest shifted: with
        // one header, position 3 maps to adapter item 2.
        int headerViewCount = listView.getHeaderViewsCount();
        if (position >= headerViewCount) {
            CountResult t = adapter.getItem(position - headerViewCount);
            Analytics.onEvent(getActivity(), "Find_TravelsSee", t.id + "");
            NavigationHelper.openTravelNotesDetailFromFragment(getParentFragment(), t.type, t.id);
        }

    }

    /**
     * 显示空View
     */
    private void showEmptyView() {
            showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW,
                    context.getString(R.string.label_nodata_travelnotes_list),
                    context.getString(R.string.label_nodata_travelnotes_list_message), "", null);
    }

    /**
     * 在发起请求但是请求失败以后
     *
     * @param error 错误码
     */
    private void showError(int error) {
        // Error 4101 selects the NETUNAVAILABLE state and any other code ERRORNET; the retry
        // button reloads page one.
        showErrorView(null,
                error == 4101 ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET,
                "", "", "", new TravelNotesRetryListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(FIRST_PAGE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is the number of full pages held plus one: 20 items request page 3, and 25
        // items also request page 3 because integer division gives 2.
        loadPage((adapter.getCount() / 10) + 1);
    }
}
