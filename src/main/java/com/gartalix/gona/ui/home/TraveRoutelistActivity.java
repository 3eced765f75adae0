/*
 * Shows a pull-to-refresh list whose adapter, header controls and refresh mode depend on the
 * "type" string in the launching Intent. onCreate reads that string and an optional integer extra.
 * initRouteList then picks one of four branches ("css", "rosedot", "auction", "power"), and
 * initWayPopup fills the itinerary popup from a string array resource. Results delivered to
 * onMessageReceived are routed by msg.what to the adapter that matches routeType, and paged
 * results advance the page counter only while the response reports more data. The way text shows
 * an up arrow while the popup is open, and onDismiss puts the down arrow back.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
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
import com.gartalix.gona.data.ContactInfo;
import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.model.api.route.RouteListResponse;
import com.gartalix.gona.model.api.route.RouteRequest;
import com.gartalix.gona.entity.city.PersonageInfo;
import com.gartalix.gona.ui.TravelCityRequester;
import com.gartalix.gona.ui.adapter.CityHeadAdapter;
import com.gartalix.gona.ui.adapter.DetailsAdapter;
import com.gartalix.gona.ui.adapter.HeaderAuctionAdapter;
import com.gartalix.gona.ui.adapter.PowerAdapter;
import com.gartalix.gona.ui.adapter.RouteAdapter;
import com.gartalix.gona.ui.adapter.WayAdapter;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.city.model.CityInfo;
import com.gartalix.gona.ui.views.ExpandTabView;
import com.gartalix.gona.ui.views.ViewLeft;
import com.gartalix.gona.ui.views.ViewMiddle;
import com.gartalix.gona.ui.views.WayPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from the ContentView annotation, and ViewUtils.inject in onCreate sets it and
 * fills every ViewInject field, so none of those fields can be used before that call.
 */
@ContentView(R.layout.traveroutelist_activity)
public class TraveRoutelistActivity extends BaseActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, PopupWindow.OnDismissListener, WayAdapter.AdapterCallback,PullToRefreshBase.OnRefreshListener2<ListView>{
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView listView;
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout listLayout;
    private RouteAdapter routeAdapter;
    private BaseListAdapter<RecommendItem> cityListAdapter;
    private PowerAdapter powerAdapter;
    private TravelCityRequester routePresenter;
    @ViewInject(R.id.ta_ll_top)
    private LinearLayout topLayout;
    @ViewInject(R.id.ta_ll_starting)
    private LinearLayout startingLayout;
    @ViewInject(R.id.ta_ll_bourn)
    private LinearLayout bournLayout;
    @ViewInject(R.id.ta_ll_way)
    private LinearLayout wayLayout;
    @ViewInject(R.id.ta_tv_starting)
    private TextView startingText;
    @ViewInject(R.id.ta_tv_bourn)
    private TextView bournText;
    @ViewInject(R.id.ta_tv_way)
    private ExpandTabView wayTabView;
    @ViewInject(R.id.ta_tv_way2)
    private TextView wayText;
    private ViewMiddle viewMiddle;
    private ViewLeft leftView;
    /** 列表类型 */
    private String routeType;
    //扩展类型传递参数
    private int intExtra = -1;
    private RouteRequest routeRequest;
    /** 基础版css 适配器 */
    private DetailsAdapter cssAdapter;
    private CityHeadAdapter rosedotAdapter;
    private HeaderAuctionAdapter auctionAdapter;
    /** 点击pop行程菜单布局 */
    private WayPopup wayPopup;
    /** title行程菜单布局 */
    private ArrayList<View> wayViews = new ArrayList<View>();
    /** title下拉显示内容 */
    private ArrayList<String> typeNames = new ArrayList<String>();
    /**
     * Holds every MASTER row received so far; onMessageReceived empties it only when the response
     * belongs to page 1 and otherwise appends the new page.
     */
    List<RecommendItem> routes = new ArrayList<RecommendItem>();
    /** 点击菜单时可见 */
    private List<String> wayNames = new ArrayList<String>();
    /** 当前页 */
    protected int page = 1;
    /** 每页显示数 */
    protected int pageSize = 5;

    /**
     * Puts no integer extra, so onCreate falls back to -1 for intExtra.
     */
    public static void startWithType(Context from, String type) {
        Intent data = new Intent(from, TraveRoutelistActivity.class);
        data.putExtra("type", type);
        from.startActivity(data);
    }

    /**
     * The extra goes under AppPrefs.SELECT_VALUE, the same key onCreate reads with -1 as its
     * default.
     */
    public static void startWithTypeAndExtra(Context from, String type, int extra) {
        Intent data = new Intent(from, TraveRoutelistActivity.class);
        data.putExtra("type", type);
        data.putExtra(AppPrefs.SELECT_VALUE, extra);
        from.startActivity(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        // routeType decides the branch taken in initRouteList, onMessageReceived and both pull
        // callbacks, so it must be read before any of them run.
        routeType = getIntent().getStringExtra("type");
        intExtra = getIntent().getIntExtra(AppPrefs.SELECT_VALUE, -1);

        // 注册listview页面点击条目
        initRouteList();
        // 标题栏
        initWayPopup();

    }

    /** 注册listview页面点击条目 */
    private void initRouteList() {
        // Created for every type and built before the type branches.
        viewMiddle = new ViewMiddle(this);
        routePresenter = new TravelCityRequester(this, loadingHelper);
        // The three branches for "css", "rosedot" and "auction" differ only in the adapter they
        // create. Each hides the ExpandTabView, shows the plain way text and allows pulling from
        // both ends.
        if ("css".equals(routeType)) {
            wayTabView.setVisibility(View.GONE);
            wayText.setVisibility(View.VISIBLE);
            cssAdapter = new DetailsAdapter(this);
            listView.setFadingEdgeLength(0);
            listView.setAdapter(cssAdapter);
            listView.setMode(Mode.BOTH);
            listView.setOnItemClickListener(this);
        } else if ("rosedot".equals(routeType)) {
            wayTabView.setVisibility(View.GONE);
            wayText.setVisibility(View.VISIBLE);
            rosedotAdapter = new CityHeadAdapter(this);
            listView.setFadingEdgeLength(0);
            listView.setAdapter(rosedotAdapter);
            listView.setMode(Mode.BOTH);
            listView.setOnItemClickListener(this);
        } else if ("auction".equals(routeType)) {
            wayTabView.setVisibility(View.GONE);
            wayText.setVisibility(View.VISIBLE);
            auctionAdapter = new HeaderAuctionAdapter(this);
            listView.setFadingEdgeLength(0);
            listView.setAdapter(auctionAdapter);
            listView.setMode(Mode.BOTH);
            listView.setOnItemClickListener(this);
        } else if ("power".equals(routeType)) {
            // The "power" type hides the whole top bar, turns pulling off, and fills its adapter
            // directly from the PersonageInfo under "select_city" without any request. A missing
            // entity or a null items field leaves the list empty.
            setTitleText("能力");
            topLayout.setVisibility(View.GONE);
            powerAdapter = new PowerAdapter(this);
            listView.setFadingEdgeLength(0);
            listView.setAdapter(powerAdapter);
            listView.setMode(Mode.DISABLED);
            listView.setOnItemClickListener(this);
            PersonageInfo entity = (PersonageInfo) this.getIntent().getSerializableExtra("select_city");
            if (null != entity && null != entity.items) {
                powerAdapter.setItems(entity.items);
            }
        }
        // Registered whatever the type, so the way text always opens the popup through onClick.
        wayText.setOnClickListener(this);
    }

    /**
     * 打开
     *
     * @param position
     */
    private void openRouteDetail(int position) {
        // ListView positions count header rows, so the header count is subtracted to reach the
        // data index. With one header, position 3 maps to item 2. Nothing opens when the list has
        // no header.
        int index = listView.getRefreshableView().getHeaderViewsCount();
        if (index > 0) {
            RecommendItem route = routeAdapter.getItems().get(position - index);
            NavigationHelper.openProductDetail(this, route.type, route.id);
        }
    }

    /**
     * 设置行程下拉菜单文字
     *
     * @param view
     * @param ways
     */
    private void selectWayText(View view, String ways) {
        // Closes the tab popup first, then renames the button only if the view is found in
        // wayViews and the text actually changes.
        wayTabView.dismissPopup();
        int index = indexOfView(view);
        if (index >= 0 && !wayTabView.getButtonText(index).equals(ways)) {
            wayTabView.setButtonText(ways, index);
        }
    }

    /**
     * 返回子视图的索引
     *
     * @param the
     * @return
     */
    private int indexOfView(View the) {
        // Compares with == because wayViews holds view instances, not values. A view that is not
        // in the list gives -1, which selectWayText skips.
        for (int i = 0; i < wayViews.size(); i++) {
            if (wayViews.get(i) == the) {
                return i;
            }
        }
        return -1;
    }

    /** 初始化行程弹窗 **/
    private void initWayPopup() {
        // Copies the resource array into wayNames in order, so popup positions and wayNames
        // indices line up.
        String[] wayArray = getResources().getStringArray(R.array.way);
        for (int i = 0; i < wayArray.length; i++) {// 把数组遍历进list集合中
            wayNames.add(wayArray[i]);
        }
        // 初始化行程
        wayPopup = new WayPopup(this);
        wayPopup.setData(wayNames, 0);
        // The popup reports a chosen row back through onWaySelected on this activity.
        wayPopup.setCallback(this);
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 4099: {// MASTER
                if ("MASTER".equals(routeType)) {
                    RouteListResponse routeList = (RouteListResponse) msg.obj;
                    if (routeList != null) {
                        // Page 1 means a fresh load, so earlier rows are dropped before the new
                        // ones are added.
                        if (page == 1) {// 第一页，重新设置
                            routes.clear();
                        }
                        if (routeList.items != null) {
                            routes.addAll(routeList.items);
                            routeAdapter.setItems(routes);
                        }
                        // When the server says there is nothing more, both pull directions are
                        // turned off, so no further load can start from a gesture.
                        if (!routeList.hasMore) {
                            listView.setMode(Mode.DISABLED);
                        } else {
                            page++;
                        }
                    }
                }else if ("DEFAULT".equals(routeType)) {// default
                    RouteListResponse routeList = (RouteListResponse) msg.obj;
                    if (routeList != null) {
                        if (page == 1) {// 第一页，重新设置
                            cityListAdapter.clear();
                        }
                        if (routeList.items != null) {
                            cityListAdapter.addItems(routeList.items);
                        }
                        if (!routeList.hasMore) {
                            listView.setMode(Mode.DISABLED);
                        } else {
                            page++;
                        }
                    }
                }
                break;
            }
            // This message carries a List<ContactInfo> and is cast without a check; the three list
            // types replace their whole content with it.
            case 4097: {// css，rosedot，auction
                List<ContactInfo> ar = (List<ContactInfo>) msg.obj;
                if ("css".equals(routeType)) {
                    cssAdapter.setItems(ar);
                } else if ("rosedot".equals(routeType)) {
                    rosedotAdapter.setItems(ar);
                } else if ("auction".equals(routeType)) {
                    auctionAdapter.setItems(ar);
                } else if ("DEFAULT".equals(routeType)) {
                }
                break;
            }

        }
        // Runs after any message, including codes this switch ignores, so the pull indicator
        // always stops once a reply arrives.
        if (listView.isRefreshing()) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 下提刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only DEFAULT and MASTER lists load from the network; pulls on the other types start no
        // request.
        if ("DEFAULT".equals(routeType) || "MASTER".equals(routeType)) {
            loadRoutes(true);

        }
    }

    /**
     * 上提刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if ("DEFAULT".equals(routeType) || "MASTER".equals(routeType)) {
            loadRoutes(false);

        }
    }

    /**
     * A refresh resets page to 1 and rewrites the reused request: the three city ids become -1,
     * and the type and page size are set from the current fields.
     */
    private void loadRoutes(boolean refresh) {
        if (refresh) {
            page = 1;
            if (routeRequest == null) {
                routeRequest = new RouteRequest();
            }

            routeRequest.startingCityId = -1;
            routeRequest.bournCityId = -1;
            routeRequest.cityId = -1;
            routeRequest.type = routeType;
            routeRequest.page = page;
            routeRequest.pageSize = pageSize;
        }
        // Every call copies the current page counter into the request, so a load-more sends the
        // page that onMessageReceived last advanced to.
        if (routeRequest != null) {
            routeRequest.page = page;
        }

        routePresenter.loadLines(routeRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ta_ll_starting:
                // Request codes 10 and 11 are matched in onActivityResult to decide whether the
                // chosen city fills the starting text or the destination text.
                NavigationHelper.openCitySelect(this, 10);
                break;

            case R.id.ta_ll_bourn:
                NavigationHelper.openCitySelect(this, 11);
                break;

            case R.id.ta_tv_way2:

                // 在文本view 右边的设置上 比下的尖角
                Drawable drawable = getResources().getDrawable(R.drawable.arrow_up_icon);
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // minimum size first, or the arrow would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                wayText.setCompoundDrawables(null, null, drawable, null);

                showWayPopup();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // Reached only on RESULT_OK, where the picked CityInfo is read from the
                // "select_city" extra.
                CityInfo infoEntity = (CityInfo) data.getExtras().get("select_city");
                if (requestCode == 10) {
                    startingText.setText(infoEntity.getName());
                } else if (requestCode == 11) {
                    bournText.setText(infoEntity.getName());
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * 注册.行程选择
     */
    private void showWayPopup() {
        // The popup is sized to the way text and dropped below it, and the dismiss listener is
        // registered again on each show.
        wayPopup.setWidth(wayText.getWidth());
        wayPopup.showAsDropDown(wayText);
        // 弹窗关闭时恢复向下的尖角
        wayPopup.setOnDismissListener(this);
    }

    @Override
    public void onWaySelected(int position) {
        // The position is the popup row that was tapped and indexes wayNames.
        setWayText(position);
    }

    /**
     * 点击行程后设置text
     *
     * @param i
     */
    private void setWayText(int i) {
        if (i >= 0 && i <= wayNames.size()) {
            String ways = wayNames.get(i);
            wayText.setText("" + ways);
        }
    }

    @Override
    public void onDismiss() {
        // 在文本view 右边的设置 向下的尖角
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_icon);
        // Mirrors onClick: the bounds are set before the drawable is attached, here with the down
        // arrow.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        wayText.setCompoundDrawables(null, null, drawable, null);
    }

}
