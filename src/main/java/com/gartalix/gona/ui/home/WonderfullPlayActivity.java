/*
 * Shows a paged list of recommended items for one area, filtered by type and destination. onCreate
 * reads the type, area id and city from the intent, then asks the loader for the filter lists.
 * That reply fills the way, destination and starting lists and requests page one. List replies
 * come through onMessageReceived: page one replaces the items, and later pages are appended.
 * Pulling down reloads page one, pulling up asks for the next page, and two popups let the user
 * change the way or destination before reloading.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.model.api.route.AreaItem;
import com.gartalix.gona.model.api.route.LocationItem;
import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.model.api.route.RouteListResponse;
import com.gartalix.gona.model.api.route.RouteRequest;
import com.gartalix.gona.model.api.route.RouteSummaryResult;
import com.gartalix.gona.ui.TravelCityRequester;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.common.city.model.CityInfo;
import com.gartalix.gona.ui.home.travel.TravelItemBinders;
import com.gartalix.gona.ui.views.ExpandTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好玩去处检索页面
 */
@ContentView(R.layout.traveroutelist_activity)
public class WonderfullPlayActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Container in which showErrorView draws the error and empty states.
     */
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout contentLayout;

    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshListView;
    /**
     * The inner ListView of refreshListView, taken in initViews. The adapter and the item click
     * listener are attached to it.
     */
    private ListView listView;

    private BaseListAdapter<RecommendItem> adapter;
    /**
     * Package-visible so the reload listener can ask it for the filter lists again.
     */
    TravelCityRequester loader;
    /**
     * Item type from the intent. It is sent with every request and passed to the adapter.
     */
    private String type;

    // 业务相关
    @ViewInject(R.id.ta_ll_top)
    private LinearLayout topLayout;
    @ViewInject(R.id.ta_ll_way)
    private LinearLayout wayLayout;
    /**
     * Package-visible. The way popup drops down below this label.
     */
    @ViewInject(R.id.ta_tv_way2)
    TextView wayTextView;
    @ViewInject(R.id.ta_tv_way)
    private ExpandTabView expandTabView;
    @ViewInject(R.id.ta_ll_starting)
    private LinearLayout startingLayout;
    @ViewInject(R.id.ta_tv_starting)
    private TextView startingTextView;
    @ViewInject(R.id.ta_ll_bourn)
    private LinearLayout bournLayout;
    /**
     * Changed by the area item listener, by a non-empty select_city extra, and by a city result
     * with request code 11.
     */
    @ViewInject(R.id.ta_tv_bourn)
    TextView bournTextView;
    // 弹出框
    ListView areaPopupListView;
    /**
     * Height of both popup lists: one third of the screen width. For a screen 1080 px wide this
     * gives 1080 * 1 / 3 = 360 px.
     */
    private int maxPopupHeight;
    /**
     * Both popups are created on first use and kept, so later taps only show or hide them.
     */
    PopupWindow typePopupWindow;
    PopupWindow areaPopupWindow;
    long userId;
    /**
     * Created once in requestData and reused; all its fields are overwritten on each call.
     */
    private RouteRequest request;

    private long startingId = -1L;
    /**
     * -1 when the intent has no area. The area popup sets it to the picked id, which is 0 for the
     * leading all entry.
     */
    long areaId = -1L;
    /**
     * True when the last request was for page 1. It tells renderPageData and the null-reply branch
     * to replace the items rather than append.
     */
    private boolean isRefresh = false;
    /**
     * The three filter lists are filled from the filter reply. The popups insert an all entry at
     * the head of the way and destination lists.
     */
    private List<LocationItem> wayList = new ArrayList<LocationItem>();
    private List<AreaItem> bournList = new ArrayList<AreaItem>();
    private List<AreaItem> startingList = new ArrayList<AreaItem>();
    /**
     * Package-visible so the area item listener can read the picked entry from its adapter.
     */
    ListView areaListView;

    /**
     * @param type
     *            显示的项目类型
     */
    public static void start(Activity activity, String type, long areaId, String selectCity) {
        // Extras read back in onCreate: the item type, the area id under AppPrefs.ID, and
        // the city name shown as the destination.
        Intent intent = new Intent(activity, WonderfullPlayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(AppPrefs.ID, areaId);
        intent.putExtra("select_city", selectCity);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields; this must run before any of them is used below.
        ViewUtils.inject(this);
        loader = new TravelCityRequester(this, loadingHelper);
        maxPopupHeight = ScreenUtils.getScreenWidth(getApplicationContext()) * 1 / 3;

        type = getIntent().getStringExtra("type");
        // Falls back to -1 when the extra is missing.
        areaId = getIntent().getLongExtra(AppPrefs.ID, -1L);
        String selectCity = getIntent().getStringExtra("select_city");
        // Only a non-empty city replaces the destination label's text from the layout.
        if (!TextUtils.isEmpty(selectCity)){
        	bournTextView.setText(selectCity);
        }

        // The item list is not requested here. It is requested once this filter reply arrives in
        // onMessageReceived.
        loader.loadLineFilter();
        initViews();
    }

    private void initViews() {
        setTitleText(getString(R.string.title_wonderful_play));
        expandTabView.setVisibility(View.GONE);
        wayTextView.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.VISIBLE);
        // Starts with an empty list; renderPageData fills it page by page.
        adapter = TravelItemBinders.createAdapter(this, new ArrayList<>(), type, true);
        refreshListView.setScrollingWhileRefreshingEnabled(!refreshListView.isRefreshing());
        // Only pull-down is allowed until a full page shows that more may follow.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // wayLayout and startingLayout are registered too, but onClick only acts on the way label
        // and the destination layout.
        wayLayout.setOnClickListener(this);
        startingLayout.setOnClickListener(this);
        bournLayout.setOnClickListener(this);
        wayTextView.setOnClickListener(this);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Every reply first ends the loading state: the progress dialog, the title content and the
        // pull-to-refresh spinner.
        dismissProgressDialog();
        hideTitleBarContent();
        refreshListView.onRefreshComplete();
        switch (msg.what) {
        case 262153:
            // The lists are cleared before refilling, so repeated filter loads do not duplicate
            // entries. A null result or null ways leaves all three lists empty.
            wayList.clear();
            bournList.clear();
            startingList.clear();
            RouteSummaryResult result = (RouteSummaryResult) msg.obj;
            if (result != null && result.ways != null) {
                wayList.addAll(result.ways);
                bournList.addAll(result.bourns);
                startingList.addAll(result.startings);
            }
            // Page one is requested whatever the filter reply held.
            requestData(1);
            break;
        case 4099:
            RouteListResponse detail = (RouteListResponse) msg.obj;
            if (detail != null) {
                renderPageData(detail);
            } else {
                // A null page during a refresh empties the list, turns off pulling and shows the
                // empty view. A null later page changes nothing.
                if (isRefresh) {
                    adapter.clear();
                    refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmptyView();
                }
            }
            break;
        case 4100:
            // arg1 4101 selects the no-network state; any other value selects the generic network
            // error. The retry listener reloads page one.
            showErrorView(contentLayout, (4101 == msg.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE
                    : ContentStateHolder.ContentState.ERRORNET), "", "", "", new WonderfullPlayRetryListener(this));
            break;
        case 262160:
            // Same states as above, but the retry reloads the filter lists, and their reply then
            // reloads page one.
            showErrorView(contentLayout, (4101 == msg.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE
                    : ContentStateHolder.ContentState.ERRORNET), "", "", "", new WonderfullPlayReloadListener(this));
            break;
        }
    }

    private void showEmptyView() {
        showErrorView(contentLayout, ContentStateHolder.ContentState.EMPTYVIEW,
                getString(R.string.label_nodata_wonderful_play_list),
                getString(R.string.label_nodata_wonderfulplay_list_message), "", null);
    }

    private void renderPageData(RouteListResponse detail) {
        // A full page of 10 may mean more follow, so pull-up is enabled. For example, 10 items
        // allow both directions; 7 items allow only pull-down.
        if (detail.items != null && detail.items.size() >= 10) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // Page one replaces the list, or shows the empty view when it has no items. Later pages
        // are appended and never show the empty view.
        if (isRefresh) {
            if (detail.items != null && detail.items.size() > 0) {
                adapter.setItems(detail.items);
            } else {
                adapter.clear();
                showEmptyView();
            }
        } else {
            if (detail.items != null) {
                adapter.addItems(detail.items);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Click positions count header views, so subtracting them gives the adapter index:
        // position 3 with 1 header opens item 2. With no header views the click is ignored.
        int headrCount = listView.getHeaderViewsCount();
        if (headrCount > 0) {
            RecommendItem item = adapter.getItem(position - headrCount);
            NavigationHelper.openProductDetail(this, item.type, item.id);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The filters are fetched again only when the destination list is empty. Their reply also
        // requests page one, in addition to the call below.
        if (0 == bournList.size()) {
            loader.loadLineFilter();
        }
        requestData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Works out the next page from the loaded count at 10 per page: 20 items give 20 / 10 + 1
        // = 3, and 25 items also give page 3.
        requestData(adapter.getCount() / 10 + 1);
    }

    void requestData(int page) {
        showProgressDialog(getString(R.string.loading_text));
        // Remembered until the reply, so it can decide between replacing and appending.
        isRefresh = (1 == page);
        if (null == request) {
            request = new RouteRequest();
        }
        request.userId = userId;
        request.cityId = 530100L;
        request.areaId = areaId;
        request.type = type;
        request.page = page;
        // Must match the 10 that renderPageData and onPullUpToRefresh assume.
        request.pageSize = 10;
        loader.loadLines(request);
    }

    @Override
    public void onClick(View v) {
        // Only the way label and the destination layout open popups; any other id falls through
        // with no action.
        switch (v.getId()) {
        case R.id.ta_tv_way2:
            showTypeFilter(wayLayout, wayTextView, wayList);
            break;
        case R.id.ta_ll_bourn:
            showAreaFilter(bournLayout, bournTextView, bournList);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled, and the intent must then carry a CityInfo under select_city.
        // Request code 10 sets the starting label, 11 the destination label; other codes change
        // nothing.
        switch (resultCode) {
        case RESULT_OK:
            final CityInfo sCity = (CityInfo) intent.getExtras().get("select_city");
            if (requestCode == 10) {
                startingTextView.setText(sCity.getName());
            } else if (requestCode == 11) {
                bournTextView.setText(sCity.getName());
            }
            break;
        }
    }

    /**
     * Toggles the way popup. The first call builds and shows it; later calls hide it if it is
     * showing, otherwise show it again. An entry with id 0 is put at the head of data unless it is
     * already there, and the new adapter is attached to the popup list on every call.
     */
    private void showTypeFilter(View anchorView, final TextView tv, List<LocationItem> data) {
        LocationItem location = new LocationItem();
        location.name = "全部方式";
        location.id = 0L;
        if (data.isEmpty() || !location.name.equals(data.get(0).name)) {
            data.add(0, location);
        }
        // A new adapter is built on every call over the same list, so entries added since the last
        // open are shown.
        final WonderfullPlayAdapter areaAdapter = new WonderfullPlayAdapter(this, this, R.layout.textview, data);
        // 加载popupWindow
        if (typePopupWindow == null) {
            final View view = getLayoutInflater().inflate(R.layout.club_list_activity_popup, null);
            areaPopupListView = (ListView) view
                    .findViewById(R.id.club_list_activity_popuplist);
            // Caps the list height at maxPopupHeight, while the popup itself is created to match
            // the parent in both directions.
            areaPopupListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxPopupHeight));
            areaPopupListView.setAdapter(areaAdapter);
            typePopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            typePopupWindow.setOutsideTouchable(true);
            // 用于显示弹出的buttton的popupwindow的背景图
            Drawable drawable = new BitmapDrawable();
            // A PopupWindow needs a non-null background for outside touches and the back key to
            // dismiss it.
            typePopupWindow.setBackgroundDrawable(drawable);
            typePopupWindow.setTouchable(true);
            typePopupWindow.setFocusable(true);
            // Anchored to wayTextView, 10 px lower than its bottom edge.
            typePopupWindow.showAsDropDown(wayTextView, 0, 10);
            // The arrow points up while the popup is open. The dismiss listener receives tv, the
            // same label.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_up_icon, 0);
            view.setOnClickListener(new WonderfullPlayDismissClickListener(this));
            typePopupWindow.setOnDismissListener(new ArrowResetDismissListener(this, tv));
        } else if (typePopupWindow.isShowing()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_down_icon, 0);
            typePopupWindow.dismiss();
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_up_icon, 0);
            typePopupWindow.showAsDropDown(wayTextView, 0, 10);
        }
        // Runs on every call so the list uses the adapter built above, along with a fresh item
        // listener.
        areaPopupListView.setAdapter(areaAdapter);
        areaPopupListView
                .setOnItemClickListener(new WonderfullPlayItemClickListener(this));
    }

    /**
     * 目的地弹框
     */
    private void showAreaFilter(View anchorView, final TextView tv, List<AreaItem> data) {
        AreaItem area = new AreaItem();
        area.name = getString(R.string.all);
        area.id = 0;
        // Same all-entry rule as the way popup, using the all string resource and id 0.
        if (data.isEmpty() || !area.name.equals(data.get(0).name)) {
            data.add(0, area);
        }
        final CityAdapter areaAdapter = new CityAdapter(this, this, R.layout.textview, data);
        // 加载popupWindow
        if (areaPopupWindow == null) {
            final View view = getLayoutInflater().inflate(R.layout.club_list_activity_popup, null);
            areaListView = (ListView) view
                    .findViewById(R.id.club_list_activity_popuplist);
            areaListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxPopupHeight));
            areaListView.setAdapter(areaAdapter);
            areaPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            areaPopupWindow.setOutsideTouchable(true);
            // 用于显示弹出的buttton的popupwindow的背景图
            Drawable drawable = new BitmapDrawable();
            areaPopupWindow.setBackgroundDrawable(drawable);
            areaPopupWindow.setTouchable(true);
            areaPopupWindow.setFocusable(true);
            // Anchored below the destination label, 10 px lower than its bottom edge.
            areaPopupWindow.showAsDropDown(bournTextView, 0, 10);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_up_icon, 0);
            view.setOnClickListener(new WonderfullPlayAreaDismissClickListener(this));
            areaPopupWindow.setOnDismissListener(new AreaArrowResetDismissListener(this, tv));
        } else if (areaPopupWindow.isShowing()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_down_icon, 0);
            areaPopupWindow.dismiss();
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.arrow_up_icon, 0);
            areaPopupWindow.showAsDropDown(bournTextView, 0, 10);
        }
        // The new adapter is attached each time; the item listener reads the picked entry back
        // from this adapter by position.
        areaListView.setAdapter(areaAdapter);
        areaListView
                .setOnItemClickListener(new WonderfullPlayAreaItemClickListener(this));
    }

}
