/*
 * Shows a paged hotel list for one city inside a pull-to-refresh list, with the city id and name
 * read from the launching intent. Requests go through HotelApi with the activity's loadingHelper,
 * and results return as messages to onMessageReceived, which passes successful pages to
 * showHotelList. Each trigger (first load, pull-down, pull-up, city change) sets the shared fields
 * page, hasMore, loadType and refreshing, then calls loadHotels. showHotelList reads those fields
 * to replace rows, append rows or show the empty view. The right panel opens a city picker, and
 * its result restarts paging for the chosen city.
 */
package com.gartalix.gona.ui.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.hotel.AreaItem;
import com.gartalix.gona.data.model.hotel.HotelItem;
import com.gartalix.gona.data.model.hotel.HotelListResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.hotel.api.HotelApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表
 */
public class HotelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView pullRefreshListView2;

    private ListView listView;

    @ViewInject(R.id.right_panel)
    private LinearLayout rightPanel;
    @ViewInject(R.id.hotel_back_layout)
    private RelativeLayout backLayout;
    @ViewInject(R.id.hotel_time_select_layout)
    private RelativeLayout timeSelectLayout;

    @ViewInject(R.id.bh_title_bar_btn_right)
    private TextView titleRightButton;
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout statusContainer;
    private BaseListAdapter adapter;

    private HotelApi hotelListModel;
    private int selectedIndex = -1;
    private String cityName = "";

    /**
     * Puts the city id and name under the AppPrefs keys that onCreate reads back.
     */
    public static void startWithCity(Context ctx, int cityId, String cityName) {
        Intent intent = new Intent(ctx, HotelActivity.class);
        intent.putExtra(AppPrefs.ID, cityId);
        intent.putExtra(AppPrefs.NAME, cityName);
        ctx.startActivity(intent);
    }

    /**
     * Adds no extras, so onCreate reads cityId as -1 and cityName as null.
     */
    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, HotelActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.activity_hotel);
        cityId = getIntent().getIntExtra(AppPrefs.ID, -1);
        cityName = getIntent().getStringExtra(AppPrefs.NAME);
        // Must run after setContentView and before initViews, which reads the injected
        // views.
        ViewUtils.inject(this);
        initViews();
    }

    private void initViews() {
        titleRightButton.setText(cityName);
        hotelListModel = new HotelApi(this, loadingHelper);

        // The inner ListView is kept so showHotelList can scroll back to the top after replacing
        // rows.
        listView = pullRefreshListView2.getRefreshableView();
        adapter = new HotelListAdapter(this, this, R.layout.hotel_item_layout, new ArrayList<>());
        pullRefreshListView2.setAdapter(adapter);
        pullRefreshListView2.setOnItemClickListener(this);
        // BOTH enables both gestures, which PullRefreshListener maps to refresh and next page.
        pullRefreshListView2.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshListView2.setOnRefreshListener(new PullRefreshListener());
        rightPanel.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        timeSelectLayout.setOnClickListener(this);

        // 0: first load
        loadType = 0;
        hasMore = false;

        // page is still 1 and refreshing is false here, so the first result is appended to the
        // empty adapter.
        loadHotels(cityId, page);
        showProgressDialog("正在加载...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_back_layout: {
                finish();
                break;
            }
            case R.id.right_panel: {
                Intent intent = new Intent(this, HotelSearchCityActivity.class);
                // Request code 16 must match the case in onActivityResult that reads the chosen
                // area.
                startActivityForResult(intent, 16);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The click position is one above the adapter index, so position 1 maps to item 0.
        HotelItem item = (HotelItem) adapter.getItem(pos - 1);
        NavigationHelper.openHotelDetails(this, item.hotelId);
    }

    /**
     * 处理请求结果消息
     */
    @Override
    public void onMessageReceived(Message msg) {
        HotelListResponse rsp = null;
        super.onMessageReceived(msg);
        hideTitleBarContent();
        // Stops the pull indicator for every message, including the no-more-pages message posted
        // by onPullUpToRefresh.
        pullRefreshListView2.onRefreshComplete();
        switch (msg.what) {
            // hotel list loaded
            case 131093:
                rsp = (HotelListResponse) msg.obj;
                showHotelList(rsp);
                dismissProgressDialog();
                break;
            // hotel list request failed
            case 131094:
                dismissProgressDialog();
                // arg1 carries the error code that showError maps to a content state.
                showError(msg.arg1);
                break;
            // no more pages
            case 5242881:
                Toast.makeText(this, "没有更多数据", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void showHotelList(HotelListResponse rsp) {
        if (pullRefreshListView2.isRefreshing()) {
            pullRefreshListView2.onRefreshComplete();
        }
        if (rsp == null) {
            // empty view only on first load or after city change
            if (loadType == 0 || loadType == 3) {
                showEmptyView();
            }
            return;
        }
        List<HotelItem> list = rsp.hotels;
        // For pull-down or pull-up (loadType 1 or 2), an empty answer leaves the current rows in
        // place. hasMore stays false as the trigger set it, so later pull-ups only show the toast.
        if (list == null || list.size() == 0) {
            if (loadType == 0 || loadType == 3) {
                showEmptyView();
            }
            return;
        }
        // hasMore is updated only when the page has rows.
        hasMore = rsp.hasMore;

        // refreshing is true after a pull-down or city change, which replaces the rows; after the
        // first load or a next-page request it is false, which appends.
        if (refreshing) {
            adapter.setItems(list);
            listView.setSelection(0);
        } else {
            adapter.addItems(list);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 16: {
                    if (data != null) {
                        // Reads the AreaItem the picker returned under the "data" key; its id
                        // becomes the new cityId.
                        AreaItem area = (AreaItem) data.getSerializableExtra("data");
                        titleRightButton.setText(area.name);
                        cityId = area.id;
                        refreshing = true;
                        // Restarting at page 1 with refreshing set makes the new city's first page
                        // replace the old rows.
                        page = 1;
                        // 3: reload after city change
                        loadType = 3;
                        hasMore = false;
                        loadHotels(cityId, page);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void showEmptyView() {
        showErrorView(statusContainer, ContentStateHolder.ContentState.EMPTYVIEW, "艾玛，没有找到相关的酒店\n看看其它酒店吧", " ", "", null);
    }

    /**
     * 显示错误页面
     *
     * @param error
     */
    private void showError(int error) {
        // Error code 4101 selects NETUNAVAILABLE and any other code selects ERRORNET; both get a
        // retry listener bound to this activity.
        showErrorView(statusContainer, error == 4101 ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET,
                "", "", "", new HotelRetryListener(HotelActivity.this));
    }

    /**
     * 加载酒店数据
     *
     * @param cityId     城市id
     * @param pageNumber 页码
     */
    void loadHotels(long cityId, int pageNumber) {
        // Asks for pages of 10 rows; onPullUpToRefresh divides by the same 10 to find the next
        // page.
        hotelListModel.getHotelList("", cityId, "", "", pageNumber, 10);
    }

    /**
     * Whether the last non-empty page reported more rows; every trigger clears it before its
     * request.
     */
    boolean hasMore = false;
    int page = 1;
    long cityId = 0;
    /**
     * 0 first load, 1 pull-down, 2 next page, 3 city change; only 0 and 3 may show the empty view.
     */
    int loadType = 0;
    boolean refreshing = false;

    /**
     * Turns the two pull gestures into requests, setting the same shared state as initViews and
     * onActivityResult.
     */
    class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshing = true;
            page = 1;
            // 1: pull-down refresh
            loadType = 1;
            hasMore = false;
            loadHotels(cityId, page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            if (hasMore) {
                refreshing = false;
                // 2: load next page
                loadType = 2;
                // Because hasMore is cleared before the request, a second pull-up while this page
                // is pending posts the no-more message instead of sending a duplicate request.
                hasMore = false;
                // Derives the next page from the rows held, at 10 per page: 20 rows give 20/10+1 =
                // 3, and 25 rows also give 3.
                page = adapter.getCount() / 10 + 1;
                loadHotels(cityId, page);
            } else {
                // Posts the no-more message after one second through loadingHelper;
                // onMessageReceived shows it as a toast and ends the pull indicator.
                loadingHelper.sendEmptyMessageDelayed(5242881, 1000L);
            }
        }
    }
}
