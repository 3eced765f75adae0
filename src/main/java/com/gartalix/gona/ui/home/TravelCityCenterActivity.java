/*
 * Shows one destination: a header with an image, a name and a four-entry menu grid, followed by a
 * list of recommended items for that destination. onCreate needs an AreaItem under "data" and
 * finishes with a toast if it is absent. Otherwise it builds the header, starts the first load and
 * makes the status bar translucent. The load goes through TravelCityRequester.loadProvinceContent,
 * and message 65544 brings back the title, subtitle and items that fill the header texts and the
 * list. Grid taps log an analytics event and open a screen chosen by position, while list taps
 * skip the header rows and open the product detail.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.EventConstants;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.model.api.route.RouteRequest;
import com.gartalix.gona.ui.TravelCityRequester;
import com.gartalix.gona.ui.adapter.DestinationGridAdapter;
import com.gartalix.gona.ui.adapter.RouteAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.view.HomeMenu_GridView;
import com.gartalix.gona.view.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TravelCityCenterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView listView;

    GridView    headerGrid;
    ImageView   backButton;
    private ImageView   headerImage;
    private TextView    headerMessage;
    TextView    rosedotTitle;
    TextView    messageTitle;
    private RouteAdapter cityAdapter;
    private TravelCityRequester routePresenter;
    /** 目的地id */
    private int cityId;
    /** 目的地对象 */
    private AreaItem cityInfo;
    /** 提交路线数据 */
    private RouteRequest routeRequest;
    /** 获取产品集合 */
    private List<RecommendItem> routes = new ArrayList<RecommendItem>();
    /** 当前页 */
    protected int page = 1;
    /** 每页显示数 */
    protected int pageSize = 10;

    /**
     * 启动
     */
    public static void start(Context from, AreaItem entity) {
        Intent data = new Intent(from, TravelCityCenterActivity.class);
        data.putExtra("data", entity);
        from.startActivity(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so anything the base onCreate does with the flag
        // sees false.
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        // There is no ContentView annotation here, so the layout is set by hand before inject,
        // which looks up the ViewInject ids in that layout.
        setContentView(R.layout.base_pull_refresh_layout_listview);
        ViewUtils.inject(this);
        // 取Intent
        cityInfo = (AreaItem) this.getIntent().getSerializableExtra("data");
        // The else branch keeps every later step, all of which read cityInfo, from running once
        // the activity is finishing.
        if (cityInfo == null) {
            ToastUtil.show(this, R.string.error_params);
            finish();
        } else {
            cityId = cityInfo.cityId;
            routePresenter = new TravelCityRequester(this, loadingHelper);
            // 加载内容
            initRouteList();
            // 标题栏
            initStatusBar();
        }
    }

    /** 注册listview页面点击条目 */
    private void initRouteList() {
        LayoutInflater inflater = getLayoutInflater();
        cityAdapter = new RouteAdapter(this);
        listView.setAdapter(cityAdapter);
        // Only pulling from the end is allowed at first, so the pull gesture can only reach
        // onPullUpToRefresh until the mode changes.
        listView.setMode(Mode.PULL_FROM_END);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        // Creates headerMessage and headerImage, so it must run before the lines below that use
        // them.
        addHeaderViews(inflater);
        if (null != cityInfo && !StringUtils.isEmpty(cityInfo.name)) {
            headerMessage.setText(cityInfo.name);
        }
        if (null != cityInfo && !StringUtils.isEmpty(cityInfo.imageUrl)) {
            int w = ScreenUtils.getScreenWidth(this);
            // Keeps the 310:180 ratio of the placeholder. A 1080-pixel-wide screen gives
            // 1080*180/310 = 627 after integer division.
            int h = w * 180 / 310;
            ImageLoaderHelper.displayImage(
                    headerImage,
                    cityInfo.imageUrl,
                    R.drawable.icon_default_310_180,
                    R.drawable.icon_default_310_180,
                    R.drawable.icon_default_310_180,
                    ImageScaleType.EXACTLY,
                    w,
                    h,
                    0
            );
        } else {
            headerImage.setImageResource(R.drawable.icon_default_310_180);
        }
        // The first load always refreshes, so the request starts at page 1 with pageSize 10.
        loadRoutes(true);
    }

    /**
     * 本地请求
     */
    private void loadRoutes(boolean refresh) {
        // One request object is reused. A refresh resets it to page 1 and the page size. The
        // destination id (sent as provinceId) and type are rewritten on every call.
        if (routeRequest == null) {
            routeRequest = new RouteRequest();
        }
        if (refresh) {
            routeRequest.page = 1;
            routeRequest.pageSize = pageSize;
        }
        routeRequest.provinceId = cityInfo.cityId;
        routeRequest.type = "DEFAULT";//default
        routePresenter.loadProvinceContent(routeRequest);
    }

    /**
     * 获得头部详细选项
     */
    private void addHeaderViews(LayoutInflater inflater) {
        View listHeader = inflater.inflate(R.layout.travel_listview_headerview_menu, null);
        // The view is cast to HomeMenu_GridView but kept as a plain GridView, which is all
        // onItemClick needs for its comparison.
        headerGrid = (HomeMenu_GridView) listHeader.findViewById(R.id.gridview);
        backButton = (ImageView) listHeader.findViewById(R.id.cf_iv_back);
        headerMessage = (TextView) listHeader.findViewById(R.id.home_listview_hv_tv_message_1);
        headerImage = (ImageView) listHeader.findViewById(R.id.home_listview_hv_iv_1);
        rosedotTitle = (TextView) listHeader.findViewById(R.id.tlhc_title_rosedot);
        messageTitle = (TextView) listHeader.findViewById(R.id.tlhc_title_message);

        headerGrid.setAdapter(new DestinationGridAdapter(this));
        // The header goes into the inner ListView, which shifts every data row's position by the
        // header count; onItemClick allows for that shift.
        listView.getRefreshableView().addHeaderView(listHeader);

        backButton.setOnClickListener(this);
        // One listener serves both the grid and the list, and onItemClick tells them apart by
        // comparing parent.
        headerGrid.setOnItemClickListener(this);
    }

    /**处理请求结果*/
    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {

            // Only this message code is handled; others fall through and just stop the refresh
            // indicator below.
            case 65544:
                applyRecommendResult((RecommendListResult) msg.obj);
                break;
        }
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cf_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (headerGrid == parent) {
            // 添加事件信息
            if (cityInfo != null) {
                Map<String, String> properties = new HashMap<String, String>();
                properties.put("pid", String.valueOf(cityId));
                properties.put("name", cityInfo.name);
                // The event's sub-name is looked up from the tapped grid position before the
                // switch below acts on it.
                properties.put("subname", EventConstants.getTitle(position, this));
                Analytics.onEvent(this, "Destination_Use", properties);
            }

            // Positions 0 to 3 each open a different screen for this destination; any other
            // position does nothing after the event is logged.
            switch (position) {
                case 0:
                    NavigationHelper.openWonderfulPlay(this, "DEFAULT", cityInfo.cityId, cityInfo.name);
                    break;
                case 1:
                    NavigationHelper.openLocalGuideList(this, cityInfo.cityId + "");
                    break;
                case 2:
                    NavigationHelper.openLocalBuyList(this, cityInfo.cityId + "");
                    break;
                case 3:
                    // Unlike the other three cases, this one passes areaId cast to int together
                    // with the constant 2, not cityId.
                    NavigationHelper.openTravelNotesList(this, 2, (int) cityInfo.areaId);
                    break;
            }
        } else if (listView.getRefreshableView() == parent) {
            int index = listView.getRefreshableView().getHeaderViewsCount();
            // Positions below the header count are header rows and are ignored. With one header,
            // position 1 maps to routes index 0.
            if (position >= index) {
                RecommendItem ac = routes.get(position - index);
                if (ac != null) {
                    NavigationHelper.openProductDetail(this, ac.type, ac.id);
                }
            }

        }
    }

    /**更改头布局目的地的相关信息*/
    private void applyRecommendResult(RecommendListResult result) {
        // A result with null items is ignored completely, titles included.
        if (result != null && result.items != null) {
            if (!StringUtils.isEmpty(result.title)) {
                rosedotTitle.setText(result.title);
            }
            if (!StringUtils.isEmpty(result.subtitle)) {
                messageTitle.setText(result.subtitle);
            }

            routes.addAll(result.items);
            cityAdapter.setItems(routes);
            // After the first result arrives, pulling is turned off, so one result fills the list.
            listView.setMode(Mode.DISABLED);
        }
    }

    private void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API level 19, so older devices skip the window
        // flag and rely on the StatusBarHelper alone.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            setTranslucentStatus(true);
        }

        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setTranslucent(true);
        statusBarHelper.setBackgroundColor(R.color.no_color);
    }

    /**
     * 设置透明状态栏
     */
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit, and AND with its complement clears only
            // that bit, leaving the other window flags as they were.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadRoutes(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadRoutes(false);
    }

}
