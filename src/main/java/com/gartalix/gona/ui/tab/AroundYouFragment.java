/*
 * Shows a two-column grid of nearby categories above a paged, pull-to-refresh list of clubs.
 * onCreateContentView wires the views, creates the ActivityDataLoader and asks CacheManager for
 * cached surround data. loadPage drives the loader, and its replies arrive in onMessageReceived,
 * which sends club pages to updateList and grid data to updateGrid. The refreshing flag that
 * loadPage sets decides whether a club page replaces the list or extends it. Club changes arriving
 * through EventBus or from the detail screen's result update status and memberCount on the
 * matching row.
 */
package com.gartalix.gona.ui.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.gartalix.gona.R;
import com.gartalix.gona.net.CacheManager;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.net.data.around.AroundItem;
import com.gartalix.gona.net.data.discover.SurroundData;
import com.gartalix.gona.data.model.surround.SurroundRecommands;
import com.gartalix.gona.event.ClubChangedEvent;
import com.gartalix.gona.ui.ActivityDataLoader;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.views.NoScrollGridView;
import com.gartalix.gona.ui.club.activity.ClubSearchActivity;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class AroundYouFragment extends BaseFragment implements View.OnClickListener,
                AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Filled by ViewUtils.inject in onCreateContentView, so it stays null until then, and
     * initViews depends on that call having run first.
     */
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshLayout;

    /**
     * The list inside refreshLayout, with two non-selectable header views before the club rows, so
     * list positions are offset from adapter positions by getHeaderViewsCount.
     */
    private ListView listView;

    private BaseListAdapter<ClubDetail> listAdapter; // 俱乐部item adapter

    private ActivityDataLoader loader; // 俱乐部、范围 loader

    @ViewInject(R.id.noscroll_gridview)
    private NoScrollGridView gridView;

    BaseListAdapter<AroundItem> gridAdapter; // 附近范围 adapter

    /**
     * True when the last requested club page was page 1, so its result replaces the list; false
     * for later pages, whose results are appended.
     */
    private boolean refreshing = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.around_yout_fragment, container, false);
        // Injects refreshLayout from the root view before initViews uses it; gridView lives in a
        // header and is injected from that header inside initViews.
        ViewUtils.inject(this, view);
        initViews(view, inflater);

        // Built after initViews; until it exists, loadPage silently does nothing.
        loader = new ActivityDataLoader(getActivity(), loadingHelper);
        new CacheManager(context, loadingHelper).loadSurroundCaches();
        // Pairs with the unregister call in onDestroy; EventBus delivers ClubChangedEvent to
        // onEvent by its method name.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.tab_arround_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.tab_arround_name));
    }

    /**
     * A null event is ignored, but updateClubItem reads the club's id, so getClub() must return a
     * club.
     */
    public void onEvent(ClubChangedEvent event) {
        if (event != null) {
            updateClubItem(event.getClub());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadInitialData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        // Request code 2 returns the updated ClubDetail under "data". Only status and
        // memberCount are copied onto the row with the same id.
        switch (requestCode) {
            case 2:
                if (Activity.RESULT_OK == resultCode) {
                    ClubDetail clud = null;
                    if (data != null) {
                        clud = (ClubDetail) data.getSerializableExtra("data");
                    }
                    if (clud != null) {
                        // The loop stops at the first id match, and the adapter is notified
                        // whether or not a row matched.
                        for (ClubDetail item : listAdapter.getItems()) {
                            if (clud.id == item.id) {
                                item.status = clud.status;
                                item.memberCount = clud.memberCount;
                                break;
                            }
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 首次加载数据
     */
    public void loadInitialData() {
        // initialized is set only when a club page message arrives, so page 1 is requested again
        // until one does.
        if (!initialized) {
            loadPage(1);
        }
    }

    /**
     * 加载指定页
     * 
     * @param page
     *            页码
     */
    public void loadPage(int page) {
        // Page 1 also reloads the surround grid and marks the result as a replacement, while
        // higher pages fetch only clubs and mark it as an append. The page size of 10 matches the
        // threshold in updateList and the arithmetic in onPullUpToRefresh.
        if (loader != null) {
            if (1 == page) {
                refreshing = true;
                loader.loadSurroundContent();
            } else {
                refreshing = false;
            }
            loader.loadGreatClubContent(page, 10);
        }
    }

    /**
     * <p>
     * Title:initViews
     * </p>
     * Description:初始化xml
     */
    private void initViews(View view, LayoutInflater inflater) {
        view.findViewById(R.id.top_bar_search_parent_layout).setBackgroundColor(
                        getResources().getColor(R.color.ac_title_bg_color));
        view.findViewById(R.id.top_bar_search_layout).setSelected(true);

        // 把头部布局设置为ListView的HeaderView
        View gridHeaderView = inflater.inflate(R.layout.no_scroll_gridview_layout, null);
        View aroundHeaderView = inflater.inflate(R.layout.around_you_fragment_header_around, null);
        aroundHeaderView.findViewById(R.id.around_fragment_active_layout).setOnClickListener(this);
        // gridView sits inside the grid header rather than the fragment's root, so it has to be
        // injected from that view.
        ViewUtils.inject(this, gridHeaderView);

        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        // Only pull-down is offered at first; updateList turns on pull-up once a page of at least
        // 10 clubs arrives.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshLayout.getRefreshableView();
        // Both headers are added as not selectable and are laid out above every club row.
        listView.addHeaderView(gridHeaderView, null, false);
        listView.addHeaderView(aroundHeaderView, null, false);
        listView.setDividerHeight(ScreenUtils.dipToPx(getActivity()
                        .getApplicationContext(), 1.0F));
        listView.setOnScrollListener(this);
        refreshLayout.setOnRefreshListener(this);

        gridAdapter = new AroundClubTypeAdapter(this, getActivity(),
                        R.layout.cell_img_text, new ArrayList<AroundItem>());
        gridView.setAdapter(gridAdapter);
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(new AroundItemClickListener(this));

        listAdapter = new AroundClubAdapter(this, getActivity(), R.layout.cell_club,
                        new ArrayList<ClubDetail>());
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);
    }

    @OnClick(2131625371)
    @Override
    public void onClick(View v) {
        // Views reach this switch either through the click annotation above or through the
        // listener set on the activity header in initViews.
        switch (v.getId()) {
            case R.id.top_bar_search_layout:
                // 顶部搜索
                Analytics.onEvent(getActivity(), "TAB_SUR_SEARCH_CLICK"); // 统计
                startActivity(new Intent(getActivity(), ClubSearchActivity.class));
                break;
            case R.id.around_fragment_active_layout:
                NavigationHelper.openClubList(getActivity(), "activity", 0L,
                                null, "");
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
        // 实际的list view position等于userlistview position减去header view count
        int realPos = position - listView.getHeaderViewsCount();
        // Taps on the headers give positions below the header count and are ignored. For example,
        // with 2 headers, position 2 opens club 0.
        if (position >= listView.getHeaderViewsCount()) {
            ClubDetail item = listAdapter.getItem(realPos);

            // 附近推荐点击
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("pid", String.valueOf(item.id));
            maps.put("name", item.name);
            Analytics.onEvent(getActivity(), "Active_Recommend", maps);
            NavigationHelper.openClubDetailFromFragment(this, item.id);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Replies that arrive after the fragment is detached are dropped without ending the
        // refresh.
        if (!isDetached()) {
            // Every reply ends the pull-to-refresh spinner, including errors and unknown codes.
            refreshLayout.onRefreshComplete();
            switch (msg.what) {
                // A null result still marks the first load as done and leaves the list unchanged.
                case 65559: {
                    initialized = true;
                    SurroundRecommands result = (SurroundRecommands) msg.obj;
                    if (result != null) {
                        updateList(result.items);
                    }
                }
                    break;

                // From the surround data, only the recommended items are used, and they replace
                // the grid's contents.
                case 131121:
                    handleSurroundResult((SurroundData) msg.obj);
                    break;

                default:
                    break;
                // For an error reply, arg1 holds the code that is turned into the toast text.
                case 65560:
                    ToastUtil.show(getActivity(),
                                    StringUtils.getErrorMessage(getActivity(), msg.arg1));
                    break;
            }
        }
    }

    /**
     * <p>
     * Title:updateList
     * </p>
     * Description:刷新list view
     * 
     * @param items
     */
    private void updateList(List<ClubDetail> items) {
        // A page of 10 or more clubs suggests more may exist, so pull-up is enabled. For example,
        // 10 items gives BOTH, while 7 items or null gives PULL_FROM_START.
        if (items != null && items.size() >= 10) {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // A null list leaves the adapter unchanged, whether the page was meant to replace the rows
        // or to be appended.
        if (refreshing) {
            if (items != null) {
                listAdapter.setItems(items);
            }
        } else {
            if (items != null) {
                listAdapter.addItems(items);
            }
        }
    }

    /**
     * <p>
     * Title:handleSurroundResult
     * </p>
     * Description:处理周边数据结果
     * 
     * @param result
     */
    private void handleSurroundResult(SurroundData result) {
        if (result != null) {
            if (result.recommands != null && result.recommands.items != null) {
                updateGrid(result.recommands.items);
            }

            if (result.extra != null && result.extra != null) {
            }
        }
    }

    /**
     * <p>
     * Title:updateGrid
     * </p>
     * Description: 更新grid view
     * 
     * @param result
     */
    private void updateGrid(List<AroundItem> result) {
        gridAdapter.setItems(result);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the rows already shown at 10 per page. For example, 20 rows
        // give page 3, and 25 rows also give page 3 because integer division drops the remainder.
        loadPage((listAdapter.getCount() / 10) + 1);
    }

    /**
     * <p>
     * Title:updateClubItem
     * </p>
     * Description:更新俱乐部item数据
     * 
     * @param clud
     */
    private void updateClubItem(ClubDetail clud) {
        // Applies the same change as onActivityResult: the first row with a matching id takes
        // status and memberCount, then the whole list is redrawn.
        for (ClubDetail item : listAdapter.getItems()) {
            if (clud.id == item.id) {
                item.status = clud.status;
                item.memberCount = clud.memberCount;
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
    }
}
