/*
 * Shows the detail page for one scenic spot whose id comes from the launching intent. onCreate
 * injects views, builds the ticket dialog and a static map, and asks ScenicOrderApi to load the
 * detail. A ScenicDetail taken from a message in onMessageReceived is bound by bindScenicDetail
 * into text views, notice and ticket rows, the dialog's ticket list and a map marker, after which
 * delayed handler messages are posted. onScrollChanged moves the second tab between two containers
 * and switches the action bar style. Ticket choice lives in ticketItems, price, ticketId and
 * ticketName, which are shared by bindScenicDetail, selectTicket and TicketAdapter.
 */
package com.gartalix.gona.ui.scenic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.config.AppConstants;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.data.model.scenic.ScenicDetail;
import com.gartalix.gona.data.model.scenic.TicketItem;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.scenic.order.ScenicOrderApi;
import com.gartalix.gona.ui.views.MyViewpagerScrollView;
import com.gartalix.gona.ui.views.praise.DownPraiseView;
import com.gartalix.gona.ui.views.praise.PraiseView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives map screenshots from AMap and scroll positions from MyViewpagerScrollView. Both
 * callbacks change which views are shown.
 */
public class ScenicDetailsActivity extends BaseActivity implements
        AMap.OnMapScreenShotListener, MyViewpagerScrollView.ScrollListener {
    // 保存scroll指定位置时判断tab位置的一个临界点
    private int scrollThreshold;
    private static final int PRAISE_STATE_NO = 1;
    private static final int PRAISE_STATE_YES = 2;
    /**
     * The price of the selected ticket, in the same hundredths units as the ticket price fields.
     * bindScenicDetail sets it from the first ticket, and selectTicket replaces it when a row is
     * picked.
     */
    private long price = 0;
    static int sHeaderMode = 1;
    @ViewInject(R.id.buy_layout)
    private LinearLayout buyLayout;
    @ViewInject(R.id.buy_button)
    private Button buyButton;
    @ViewInject(R.id.scenicontext)
    TextView scenicText;
    @ViewInject(R.id.dianping_layout)
    private LinearLayout dianpingLayout;
    /**
     * Content of the bottom ticket dialog. initViews inflates it once and keeps it; the list and
     * price views below are looked up inside it rather than in the activity layout.
     */
    private View ticketDialogView;
    Dialog ticketDialog;
    private Button ticketBuyButton;
    private ListView ticketListView;
    private TextView ticketPriceText;
    private TicketAdapter ticketAdapter;
    /**
     * One TicketItem per ticket of the loaded detail, in server order. TicketAdapter holds this
     * same list, so selectTicket's changes show up after notifyDataSetChanged.
     */
    private List<TicketItem> ticketItems;
    @ViewInject(R.id.left_panel)
    private LinearLayout leftPanel;
    @ViewInject(R.id.sm_titile_bar_left_icon)
    private ImageView backIcon;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottomLayout;

    /**
     * Screen size in pixels, taken from the default display in setupLayoutSizes. screenWidth and
     * pagerHeight also size the pager images in ImagePagerAdapter.
     */
    private int screenHeight, screenWidth;
    private int actionBarHeight;
    /**
     * These are measured with getHeight in setupLayoutSizes. They stay 0 until the views have been
     * laid out.
     */
    private int bottomHeight, tabHeight, pagerHeight;
    ScenicOrderApi presenter;
    /**
     * Read from the intent extra AppPrefs.ID. It is 0 when the extra is missing.
     */
    long scenicId;
    @ViewInject(R.id.scenicdetails_readmore_btn)
    Button readMoreButton;
    @ViewInject(R.id.scenicdetails_layout)
    private RelativeLayout layoutRoot;
    @ViewInject(R.id.scenicdetails_tel_btn)
    private Button telButton;
    @ViewInject(R.id.ruyuan_title)
    private TextView ruyuanTitle;
    @ViewInject(R.id.ll_scenic_detail_recommand_info)
    private View recommendView;
    @ViewInject(R.id.tv_bigshot_title)
    private TextView bigshotTitle;
    /**
     * Assigned in onMessageReceived before bindScenicDetail runs. updateMap, setupLayoutSizes and
     * ImagePagerAdapter read it from here.
     */
    ScenicDetail scenicDetail;
    @ViewInject(R.id.title)
    private TextView titleText;
    @ViewInject(R.id.secondtitle)
    private TextView secondTitleText;
    @ViewInject(R.id.juli)
    private TextView countText;
    @ViewInject(R.id.scencidetails_tel_tv)
    TextView telText;
    @ViewInject(R.id.scencidetails_address_tv)
    private TextView addressText;
    @ViewInject(R.id.scenicdetails_time_tv)
    private TextView timeText;
    @ViewInject(R.id.ruyuancontent_layout)
    private LinearLayout ruyuanContentLayout;
    @ViewInject(R.id.scenicdetails_tuigai_tv)
    private TextView tuigaiText;

    @ViewInject(R.id.iv_bigshot_head_icon)
    private ImageView bigshotHeadIcon;
    @ViewInject(R.id.scenicdetials_lvyouka_name_tv)
    private TextView lvyoukaNameText;
    @ViewInject(R.id.scenicdetails_lvyouka_content_tv)
    private TextView lvyoukaContentText;
    @ViewInject(R.id.scenic_bottom_price_tv)
    private TextView bottomPriceText;
    @ViewInject(R.id.down_praise_view)
    DownPraiseView downPraiseView;
    @ViewInject(R.id.praise_view)
    PraiseView praiseView;
    @ViewInject(R.id.scenicdetails_praise_layout)
    private RelativeLayout praiseLayout;
    @ViewInject(R.id.imageLine)
    private ImageView imageLine;
    /**
     * Id and name of the ticket currently chosen in the dialog. They start as the first ticket's
     * and selectTicket changes them.
     */
    long ticketId;
    String ticketName;
    @ViewInject(R.id.iv_map_image)
    private ImageView mapImage;
    @ViewInject(R.id.map)
    private MapView mapView;
    private AMap aMap;
    /**
     * Pattern "##0.00" always prints two decimals and at least one integer digit. For example,
     * 2550 hundredths divided by 100.0 gives "25.50", and 5 gives "0.05".
     */
    private DecimalFormat priceFormat;
    @ViewInject(R.id.scenicdetails_call_layout)
    private LinearLayout callLayout;
    @ViewInject(R.id.scenicdetails_call_relayout)
    private RelativeLayout callRelayout;
    @ViewInject(R.id.readmore_tv)
    TextView readMoreText;
    @ViewInject(R.id.scenic_action_bar_panel)
    RelativeLayout actionBarPanel;
    /**
     * Map point for the marker. It is built from addressInfo, and updateMap falls back to
     * AppConstants.DEFAULT_CENTER when it is null.
     */
    LatLng location;
    UiSettings uiSettings;
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    /**
     * Pager pages filled in setupLayoutSizes. There is one per picture, or a single placeholder
     * page when there are no pictures.
     */
    private List<View> pageViews;
    // 第二个tab区域，在两个布局中交换
    @ViewInject(R.id.tab2)
    private View tab2View;
    @ViewInject(R.id.myScrollView)
    private MyViewpagerScrollView scrollView;
    @ViewInject(R.id.search01)
    private LinearLayout search01Layout;
    @ViewInject(R.id.search02)
    private LinearLayout search02Layout;
    @ViewInject(R.id.menpiao_layout)
    private LinearLayout menpiaoLayout;
    private LayoutInflater inflater;
    @ViewInject(R.id.ruyuanxuzhi_include)
    private View ruyuanXuzhiInclude;
    @ViewInject(R.id.buy_close_btn)
    private ImageView buyCloseButton;
    @ViewInject(R.id.buy_include)
    View buyInclude;

    /**
     * 启动景点详情页面
     */
    public static void start(Context context, long scenicId) {
        // Puts the id under AppPrefs.ID, which initViews reads back with getLongExtra.
        Intent intent = new Intent(context, ScenicDetailsActivity.class);
        intent.putExtra(AppPrefs.ID, scenicId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.activity_scenicdetails);
        // Injection must come first: every @ViewInject field is null until then, and initViews
        // uses them.
        ViewUtils.inject(this);
        initViews();

        // The MapView gets its onCreate before initMap asks it for the AMap instance.
        mapView.onCreate(savedInstanceState);
        initMap();
    }

    /**
     * 初始化页面并加载景点详情
     */
    private void initViews() {
        // Default 0 is what gets loaded when the caller passed no id.
        scenicId = getIntent().getLongExtra(AppPrefs.ID, 0);
        // Up to API 19 the panel gets a white background with alpha 0 so onScrollChanged can fade it in.
        // Later versions start transparent and switch colour outright.
        if (Build.VERSION.SDK_INT <= 19) {
            actionBarPanel.setBackgroundColor(getResources().getColor(
                    R.color.white));
            actionBarPanel.getBackground().setAlpha(0);
            actionBarPanel.invalidate();
        } else {
            actionBarPanel.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
        }
        // 获取景点详情
        presenter = new ScenicOrderApi(this, loadingHelper);

        // These sections stay hidden; nothing in this class makes them visible again.
        ruyuanXuzhiInclude.setVisibility(View.GONE);
        buyInclude.setVisibility(View.GONE);
        inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<View>();
        scrollView.setOnScrollListener(this);
        // The dialog is created here, but ShowDialogClickListener on buyButton is what brings it
        // up later. Outside taps cancel it.
        ticketDialogView = LayoutInflater.from(this).inflate(
                R.layout.scenicdetails_menpiao_dialog, null);
        ticketDialog = DialogUtils.showBottomMenuDialog(this, ticketDialogView);
        ticketDialog.setCanceledOnTouchOutside(true);
        ticketBuyButton = (Button) ticketDialogView
                .findViewById(R.id.ticket_buy_button);
        ticketListView = (ListView) ticketDialogView
                .findViewById(R.id.ticket_buy_listview);
        ticketPriceText = (TextView) ticketDialogView
                .findViewById(R.id.scenicdetails_menpiao_dialog_price_tv);
        // Created empty so bindScenicDetail can append to it. This also means the null check
        // before making the adapter always passes.
        ticketItems = new ArrayList<TicketItem>();
        // Used only for the old price shown in each inline ticket row. The other prices go through
        // StringUtils.formatPrice.
        priceFormat = new DecimalFormat("##0.00");
        // 数据加载完成之前隐藏Panel
        scrollView.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        imageLine.setVisibility(View.INVISIBLE);

        // adjustPagerHeight dismisses this dialog, and so do the empty and error branches.
        showProgressDialog(getResources().getString(R.string.scenic_loading_notice));

        // The loaded detail is later taken from a message in onMessageReceived and passed to
        // bindScenicDetail.
        presenter.loadScenicDetail(scenicId);
        // Listeners are attached only after every view they use, including those inside the ticket
        // dialog, has been found above.
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Checked on every resume, not just once in onCreate, so logging in on another screen
        // hides the praise layout when the user comes back.
        if (AppPrefs.isLoggedIn(this)) {

            praiseLayout.setVisibility(View.GONE);
        } else {
            praiseLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 景点介绍点赞，购票打开对应的页面或者提示
     */
    private void setListeners() {
        // Wires the click and praise listeners. ticketBuyButton must already be found in the
        // dialog view created in initViews.
        readMoreButton.setOnClickListener(new NoticeClickListener(this));
        // 购票按钮
        buyButton.setOnClickListener(new ShowDialogClickListener(this));
        // buyButton opens the dialog, while this close icon hides a tip. The two are separate
        // controls in the buy area.
        buyCloseButton.setOnClickListener(new HideTipClickListener(this));
        // 显示更多景点介绍
        readMoreText.setOnClickListener(new ExpandToggleListener(this));
        // 购票相应的按钮
        ticketBuyButton.setOnClickListener(new SignUpClickListener(this));

        leftPanel.setOnClickListener(new FinishClickListener(this));
        // praiseLayout is only visible when the user is logged out (see onResume). Its listener
        // handles taps from that state.
        praiseLayout.setOnClickListener(new LoginCheckClickListener(this));
        downPraiseView
                .setOnPraisCheckedListener(new PraiseChangeListener2(this));
        praiseView.setOnPraisCheckedListener(new PraiseChangeListener(this));
        mapImage.setOnClickListener(new MapClickListener(this));
        callLayout.setOnClickListener(new CopyClickListener(this));

        telButton.setOnClickListener(new CallClickListener(this));
    }

    @Override
    public void onMapScreenShot(Bitmap arg0) {
        // A null bitmap leaves the live map showing. A real one replaces the MapView with a still
        // image in mapImage.
        if (arg0 != null) {
            mapView.setVisibility(View.GONE);
            mapImage.setVisibility(View.VISIBLE);
            mapImage.setImageBitmap(arg0);
        }
    }

    /**
     * 提交浏览(VIEWSUP)请求
     */
    void recordViewAction(long id, int i) {

        // Sends a view action through the same presenter call that praise uses, with the fixed
        // action "VIEWSUP" and the caller's int.
        presenter.submitPraise(id, "VIEWSUP", i);
    }

    /**
     * 根据屏幕尺寸调整页面布局
     */
    void setupLayoutSizes(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        bottomHeight = bottomLayout.getHeight();
        tabHeight = tab2View.getHeight();
        actionBarHeight = actionBarPanel.getHeight();
        // 获取状态栏高度
        int statusbarHeight = 0;
        // The status bar height comes from the platform's "status_bar_height" dimen. It stays 0 if
        // that resource is not found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusbarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // scroll锁定位置（请勿修改）
        scrollThreshold = screenHeight - statusbarHeight - bottomHeight
                - tabHeight - actionBarHeight;
        // Pager高度（请勿修改）
        pagerHeight = screenHeight - statusbarHeight - bottomHeight;
        // 创建Pager的页面
        if (scenicDetail.pictures == null || scenicDetail.pictures.size() == 0) {
            View itemView = inflater.inflate(R.layout.scenicdetails_viewpager_item, null);
            ((ImageView) itemView
                    .findViewById(R.id.pagerimage))
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight));
            pageViews.add(itemView);
        } else {
            // Exactly one page is made per picture, so a pager position is also a valid index into
            // scenicDetail.pictures.
            for (int i = 0; i < scenicDetail.pictures.size(); i++) {
                View itemView = inflater.inflate(
                        R.layout.scenicdetails_viewpager_item, null);
                ((ImageView) itemView
                        .findViewById(R.id.pagerimage))
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight));
                pageViews.add(itemView);
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // getLineCount needs the description to be laid out already. For example, a 6-line
        // description is cut to 4 lines and readMoreText is shown, while a 3-line one hides it.
        if (scenicText.getLineCount() > 4) {
            scenicText.setMaxLines(4);
            readMoreText.setVisibility(View.VISIBLE);
        } else {
            readMoreText.setVisibility(View.GONE);
        }
        // Message 2 goes to DetailsHandler 200 ms later. What it does is decided in that handler.
        handler.sendEmptyMessageDelayed(2, 200);
    }

    /**
     * 根据pagerItem高度调整Viewpager的高度
     *
     * @param item Pager项码
     */
    public void adjustPagerHeight(int item) {

        // getChildAt indexes the pager's current children, not its adapter positions. When nothing
        // is found, the height is left as it is.
        View itemView = viewPager.getChildAt(item);
        if (itemView != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the page reports its natural height. With
            // the pagerHeight layout params set in setupLayoutSizes, that height equals
            // pagerHeight.
            itemView.measure(0, 0);
            int viewHeight = itemView.getMeasuredHeight();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            params.height = viewHeight;
            viewPager.setLayoutParams(params);
        }
        // The progress dialog is dismissed and the panels hidden in initViews are revealed even
        // when no child was found.
        dismissProgressDialog();
        scrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        imageLine.setVisibility(View.VISIBLE);
    }

    /**
     * Message code that onMessageReceived turns into a map screenshot request.
     */
    private static final int MSG_MAP_SCREENSHOT = 0x10001;
    private static final long DELAY_MILLIS = 1000L;

    @Override
    public void onScrollChanged(int y) {
        // Once the scroll passes scrollThreshold, tab2 moves to search01Layout; below it, tab2
        // goes back to search02Layout. The parent checks stop the view from being added twice,
        // since a view that already has a parent cannot be added again.
        if (y >= scrollThreshold) {
            if (tab2View.getParent() != search01Layout) {
                search02Layout.removeView(tab2View);
                search01Layout.addView(tab2View);

            }
        } else {
            if (tab2View.getParent() != search02Layout) {
                search01Layout.removeView(tab2View);
                search02Layout.addView(tab2View);

            }
        }
        // Up to API 19 the panel keeps the white background set in initViews and only its alpha
        // changes. Later versions swap whole colours and never fade.
        if (Build.VERSION.SDK_INT <= 19) {
            if (y - scrollThreshold < 0) {
                actionBarPanel.getBackground().setAlpha(0);
                actionBarPanel.invalidate();
                backIcon.setImageResource(R.drawable.scenic_arrow_back_white);
                downPraiseView.setVisibility(View.VISIBLE);
                praiseView.setVisibility(View.GONE);
            } else {
                // 根据滚动距离逐渐改变透明度
                float alpha = ((float) (y - scrollThreshold))
                        / ((float) actionBarHeight);
                // From 0.9 up the bar counts as opaque enough to swap in the gray back arrow and
                // the top PraiseView. Past 1 the alpha is held at 255.
                if (alpha >= 0.90 && alpha <= 1) {
                    backIcon.setImageResource(R.drawable.arrow_back_gray);
                    downPraiseView.setVisibility(View.GONE);
                    praiseView.setVisibility(View.VISIBLE);
                    actionBarPanel.getBackground().setAlpha((int) (255 * alpha));
                    actionBarPanel.invalidate();
                } else if (alpha < 0.9) {
                    backIcon.setImageResource(R.drawable.scenic_arrow_back_white);
                    downPraiseView.setVisibility(View.VISIBLE);
                    praiseView.setVisibility(View.GONE);
                    actionBarPanel.getBackground().setAlpha((int) (255 * alpha));
                    actionBarPanel.invalidate();
                } else if (alpha > 1) {
                    backIcon.setImageResource(R.drawable.arrow_back_gray);
                    downPraiseView.setVisibility(View.GONE);
                    praiseView.setVisibility(View.VISIBLE);
                    actionBarPanel.getBackground().setAlpha(255);
                    actionBarPanel.invalidate();
                }
            }
        } else {
            // Newer versions do no fading. At or below the threshold the bar is fully transparent;
            // once y passes it by even one pixel, the bar turns fully white.
            if (y - scrollThreshold <= 0) {
                actionBarPanel.setBackgroundColor(getResources().getColor(
                        R.color.transparent));
                backIcon.setImageResource(R.drawable.scenic_arrow_back_white);
                downPraiseView.setVisibility(View.VISIBLE);
                praiseView.setVisibility(View.GONE);
            } else {
                actionBarPanel.setBackgroundColor(getResources().getColor(
                        R.color.white));
                backIcon.setImageResource(R.drawable.arrow_back_gray);
                downPraiseView.setVisibility(View.GONE);
                praiseView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Be called when the message has been received(in the message pool)
     * You may overwrite the method to handle the message.
     */
    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        switch (message.what) {
            case MSG_MAP_SCREENSHOT:// 生成地图截图
                // takeMapScreenshot's result comes back in onMapScreenShot, which swaps the map
                // for a still image.
                takeMapScreenshot();
                break;
            case 131093:
                scenicDetail = (ScenicDetail) message.obj;
                // The analytics event is only sent when a detail arrived. bindScenicDetail is
                // still called on null, and then shows the empty view.
                if (null != scenicDetail) {
                    Map<String, String> scenicInfo = new HashMap<String, String>();
                    // The map has a fixed "type" value, the detail id as "pid" and the detail
                    // name.
                    scenicInfo.put("type", "\u666f\u533a");
                    scenicInfo.put("pid", String.valueOf(scenicDetail.id));
                    scenicInfo.put("name", scenicDetail.name);
                    Analytics.onEvent(this, "See_Details", scenicInfo);
                }
                bindScenicDetail(scenicDetail);
                break;
            case 131094:
                // The dialog is dismissed before the error view so the two don't overlap. arg1
                // decides which error state is shown.
                dismissProgressDialog();
                showNetError(message.arg1);
                break;
            case 131095:
                PraiseResult result = (PraiseResult) message.obj;
                onPraiseResult(result);
                break;
            case 131096:// 没有网络连接
                // With no network, both praise views go back to the state in praiseState: 0 means
                // unchecked, 1 means checked. Any other value leaves the views untouched and shows
                // no toast.
                if (praiseState == 0) {
                    praiseView.setChecked(false);
                    downPraiseView.setChecked(false);
                    ToastUtil.show(this, getResources().getString(
                            R.string.scenic_hasnonet));
                } else if (praiseState == 1) {
                    praiseView.setChecked(true);
                    downPraiseView.setChecked(true);
                    ToastUtil.show(this, getResources().getString(
                            R.string.scenic_hasnonet));
                }
                break;
        }
    }

    /**
     * 点赞后的结果处理
     */
    private void onPraiseResult(PraiseResult result) {
        // A null result or an empty status counts as a failure. The two praise views are put back
        // to praiseState, and the toast says whether liking or cancelling failed.
        if (result == null) {
            if (praiseState == 0) {
                praiseView.setChecked(false);
                downPraiseView.setChecked(false);
                ToastUtil.show(this, getResources().getString(
                        R.string.scenicdetails_prasizefailed));
            } else if (praiseState == 1) {
                praiseView.setChecked(true);
                downPraiseView.setChecked(true);
                ToastUtil.show(this, getResources().getString(
                        R.string.scenicdetails_prasizecanclefailed));
            }
        } else if (!TextUtils.isEmpty(result.status)) {
            if (result.status.equals("DELETED")) {
                // countText always holds a plain integer written by bindScenicDetail or this
                // method. "DELETED" lowers it but never below 0, so "0" stays "0" and "5" becomes
                // "4".
                int count = Integer.parseInt(countText.getText().toString());
                if (count <= 0) {
                    countText.setText("" + 0);
                } else {
                    countText.setText("" + (count - 1));
                }
            } else if (result.status.equals("AVAILABLE")) {
                // "AVAILABLE" adds one, so "5" becomes "6". A non-empty status with any other
                // value leaves the count as it is.
                int count = Integer.parseInt(countText.getText().toString());
                countText.setText("" + (count + 1));
            }

        } else if (praiseState == 0) {
            praiseView.setChecked(false);
            downPraiseView.setChecked(false);
            ToastUtil.show(this, getResources().getString(
                    R.string.scenicdetails_prasizefailed));
        } else if (praiseState == 1) {
            praiseView.setChecked(true);
            downPraiseView.setChecked(true);
            ToastUtil.show(this, getResources().getString(
                    R.string.scenicdetails_prasizecanclefailed));
        }
    }

    /**
     * 显示景点的详细数据
     */
    private void bindScenicDetail(ScenicDetail scenicDetail2) {
        // A null detail only dismisses the progress dialog and shows the empty state. scrollView
        // and the bottom bar stay invisible.
        if (scenicDetail2 == null) {
            dismissProgressDialog();
            showEmptyView();
        } else {
            // This starts the praise views in the same state onScrollChanged uses above the
            // threshold: the lower DownPraiseView shows and the top one is hidden.
            downPraiseView.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.GONE);
            // Only "DELETED" and "AVAILABLE" set the checkboxes. Any other status keeps their
            // current state.
            if (!TextUtils.isEmpty(scenicDetail2.praiseStatus)) {
                if (scenicDetail2.praiseStatus.equals("DELETED")) {
                    downPraiseView.setChecked(false);
                    praiseView.setChecked(false);
                } else if (scenicDetail2.praiseStatus.equals("AVAILABLE")) {
                    downPraiseView.setChecked(true);
                    praiseView.setChecked(true);
                }
            }
            if (!TextUtils.isEmpty(scenicDetail2.name)) {
                titleText.setText(scenicDetail2.name);
            } else {
                titleText.setText("");
            }
            // Example: subTitle "A", subTitleTag "B" and suffix "C" give "A·BC". Without a tag the
            // suffix is dropped too, and without a subTitle the line is empty.
            if (!TextUtils.isEmpty(scenicDetail2.subTitle)) {
                if (!TextUtils.isEmpty(scenicDetail2.subTitleTag)) {
                    if (!TextUtils.isEmpty(scenicDetail2.subTitleTagSuffix)) {
                        secondTitleText.setText(scenicDetail2.subTitle
                                + "·" + scenicDetail2.subTitleTag
                                + scenicDetail2.subTitleTagSuffix);
                    } else {
                        secondTitleText.setText(scenicDetail2.subTitle
                                + "·" + scenicDetail2.subTitleTag);
                    }
                } else {
                    secondTitleText.setText(scenicDetail2.subTitle);
                }
            } else {
                secondTitleText.setText("");
            }
            // praiseCount is cast to int so countText holds a whole number. onPraiseResult relies
            // on that when it parses the text back.
            countText.setText("" + (int) scenicDetail2.praiseCount);

            if (!TextUtils.isEmpty(scenicDetail2.description)) {
                scenicText.setText(scenicDetail2.description);
            }
            // Only the first phone number is shown. If that entry is empty, the call row stays
            // visible with its layout text. If there are no phones at all, the row is hidden.
            if (scenicDetail2.phones != null && scenicDetail2.phones.size() > 0) {

                if (!TextUtils.isEmpty(scenicDetail2.phones.get(0))) {
                    telText.setText(scenicDetail2.phones.get(0).toString());
                }
            } else {
                callRelayout.setVisibility(View.GONE);
            }
            // The map is only updated when addressInfo exists. Without it, location stays null and
            // no marker is added.
            if (scenicDetail2.addressInfo != null) {
                if (!TextUtils.isEmpty(scenicDetail2.addressInfo.address)) {
                    addressText.setText(scenicDetail2.addressInfo.address
                            .toString());
                } else {
                    addressText.setText("");
                }
                location = new LatLng(scenicDetail2.addressInfo.latitude,
                        scenicDetail2.addressInfo.longitude);
                updateMap();
            }

            timeText.setText(scenicDetail2.openTime);

            ruyuanTitle.setText("入园须知");
            // Each notice item becomes one inflated row, and empty titles or contents keep the
            // row's layout text. The read-more button needs items and a non-empty moreInfo.
            if (scenicDetail2.enterNotice != null
                    && scenicDetail2.enterNotice.items.size() != 0) {
                for (int i = 0; i < scenicDetail2.enterNotice.items.size(); i++) {
                    View itemView = inflater.inflate(
                            R.layout.scenicdetails_ruyuan_item_layout, null);
                    TextView titleTv = (TextView) itemView
                            .findViewById(R.id.scenicdetails_youxiaoqi_title_tv);
                    TextView contentTv = (TextView) itemView
                            .findViewById(R.id.scenicdetails_youxiaoqi_tv);

                    if (!TextUtils
                            .isEmpty(scenicDetail2.enterNotice.items.get(i).title)) {
                        titleTv.setText(scenicDetail2.enterNotice.items.get(i).title);
                    }
                    if (!TextUtils
                            .isEmpty(scenicDetail2.enterNotice.items.get(i).content)) {
                        contentTv
                                .setText(scenicDetail2.enterNotice.items.get(i).content);
                    }
                    ruyuanContentLayout.addView(itemView);
                }

                if (!TextUtils.isEmpty(scenicDetail2.enterNotice.moreInfo)) {
                    readMoreButton.setVisibility(View.VISIBLE);
                } else {
                    readMoreButton.setVisibility(View.GONE);
                }
            } else {
                readMoreButton.setVisibility(View.GONE);
            }

            // Each ticket gets an inline row on the page and a TicketItem for the dialog list.
            // Only index 0 starts checked, which matches the first ticket being the initial
            // selection.
            if (scenicDetail2.tickets != null
                    && scenicDetail2.tickets.size() != 0) {
                for (int i = 0; i < scenicDetail2.tickets.size(); i++) {
                    View itemView = inflater.inflate(
                            R.layout.scenicdetails_menpiao_item_layout, null);
                    TextView title = (TextView) itemView
                            .findViewById(R.id.scenicmenpiao_title_tv);
                    TextView secondTitle = (TextView) itemView
                            .findViewById(R.id.scenicmenpiao_secondtitle_tv);
                    TextView content = (TextView) itemView
                            .findViewById(R.id.scenicmenpiao_content_tv);
                    TextView nowCash = (TextView) itemView
                            .findViewById(R.id.nowcash);
                    TextView oldCash = (TextView) itemView
                            .findViewById(R.id.oldcash);
                    if (!TextUtils
                            .isEmpty(scenicDetail2.tickets.get(i).name)) {
                        title.setText(scenicDetail2.tickets.get(i).name);
                    } else {
                        title.setText("");
                    }
                    if (!TextUtils.isEmpty(scenicDetail2.tickets.get(i).content)) {
                        content.setText(scenicDetail2.tickets.get(i).content);
                    } else {
                        content.setText("");
                    }
                    if (!TextUtils.isEmpty(scenicDetail2.tickets.get(i).subTitle)) {
                        secondTitle.setText(scenicDetail2.tickets.get(i).subTitle);
                    } else {
                        secondTitle.setText("");
                    }

                    // Ticket prices are in hundredths. For example, oldPrice 2550 is shown as
                    // "25.50".
                    double oldPrice = scenicDetail2.tickets.get(i).oldPrice / 100.0;
                    oldCash.setText(priceFormat.format(oldPrice));
                    nowCash.setText(StringUtils.formatPrice(scenicDetail2.tickets
                            .get(i).nowPrice));

                    TicketItem ticketItem = new TicketItem();
                    ticketItem.setTicket(scenicDetail2.tickets.get(i));
                    if (i == 0) {

                        ticketItem.setChecked(true);
                    } else {

                        ticketItem.setChecked(false);
                    }
                    ticketItems.add(ticketItem);
                    menpiaoLayout.addView(itemView);
                }
                // The initial selection is taken from tickets[0]: price from its oldPrice, plus
                // its id and name.
                price = scenicDetail2.tickets.get(0).oldPrice;

                // The bottom bar starts with a price worked out from the detail's salePrice and
                // marketPrice, not from any one ticket. selectTicket later replaces it with the
                // chosen ticket's price.
                long bottomPrice = StringUtils.calculatePrice(scenicDetail2.salePrice, scenicDetail2.marketPrice, 0, 0);
                bottomPriceText.setText(StringUtils.formatPrice(bottomPrice));
                ticketId = scenicDetail2.tickets.get(0).id;
                ticketName = scenicDetail2.tickets.get(0).name;

            }
            if (ticketItems != null) {
                // The adapter is made even for an empty list; in that case it leaves the dialog
                // price text unset.
                ticketAdapter = new TicketAdapter(ticketItems);
                ticketListView.setAdapter(ticketAdapter);
            }
            if (!TextUtils.isEmpty(scenicDetail2.refundRule)) {
                tuigaiText.setText(scenicDetail2.refundRule);
            }
            // The recommend block only shows when recommend has a non-empty name. Otherwise the
            // block is hidden and its fields are reset to empty text and the default icon.
            if (scenicDetail2.recommend != null) {

                if (!TextUtils.isEmpty(scenicDetail2.recommend.name)) {
                    recommendView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(scenicDetail2.recommend.avatar)) {
                        // The avatar path goes through ImageUtil.getImageUrl, with the default 128
                        // icon used for loading, empty and failure cases.
                        ImageLoaderHelper.displayImage(
                                bigshotHeadIcon,
                                ImageUtil.getImageUrl(scenicDetail2.recommend.avatar),
                                R.drawable.icon_default_128_128,
                                R.drawable.icon_default_128_128,
                                R.drawable.icon_default_128_128,
                                ImageScaleType.EXACTLY, -1, -1,
                                180);
                    } else {
                        bigshotHeadIcon
                                .setImageResource(R.drawable.icon_default_128_128);
                    }
                    // These lines read the scenicDetail field instead of the parameter. They point
                    // to the same object, because onMessageReceived assigns the field just before
                    // calling this method.
                    if (!StringUtils.isEmpty(scenicDetail.recommend.title)) {
                        bigshotTitle.setText(scenicDetail.recommend.title);
                    }
                    if (!TextUtils.isEmpty(scenicDetail.recommend.name)) {
                        lvyoukaNameText.setText(scenicDetail.recommend.name);
                    } else {
                        lvyoukaNameText.setText("");
                    }
                    if (!TextUtils.isEmpty(scenicDetail.recommend.content)) {
                        lvyoukaContentText
                                .setText(scenicDetail.recommend.content);
                    } else {
                        lvyoukaContentText.setText("");
                    }
                } else {
                    recommendView.setVisibility(View.GONE);
                    lvyoukaNameText.setText("");
                    lvyoukaContentText.setText("");
                    bigshotHeadIcon
                            .setImageResource(R.drawable.icon_default_128_128);
                }
            } else {
                recommendView.setVisibility(View.GONE);
                lvyoukaNameText.setText("");
                lvyoukaContentText.setText("");
                bigshotHeadIcon
                        .setImageResource(R.drawable.icon_default_128_128);
            }
            // Message 1 goes to DetailsHandler 200 ms after binding, once the new content has had
            // time to lay out.
            handler.sendEmptyMessageDelayed(1, 200);
        }
    }

    private void showEmptyView() {
        // The root layout is switched to the empty state with no texts and no retry listener.
        showErrorView(layoutRoot,
                ContentStateHolder.ContentState.EMPTYVIEW, "",
                "", "", null);
    }

    private void showNetError(int what) {

        // One specific error code from the message chooses the network-unavailable state; every
        // other code shows the generic network error. Both come with a retry listener.
        showErrorView(
                layoutRoot,
                what == 4101 ? ContentStateHolder.ContentState.NETUNAVAILABLE
                        : ContentStateHolder.ContentState.ERRORNET, "", "", "",
                new ScenicDetailsRetryListener(this));
    }

    /**
     * 0 and 1 are the only values that the failure paths in onMessageReceived and onPraiseResult
     * act on.
     */
    int praiseState = 0;
    Handler handler = new DetailsHandler(this);

    /**
     * Checks only the row at selectIndex and unchecks the rest. VIP users are charged oldPrice,
     * others nowPrice. For example, selectTicket(1) on three tickets checks row 1 and copies its
     * price, id and name. An index out of range unchecks every row but keeps the previous price.
     */
    final void selectTicket(int selectIndex) {
        for (int i = 0; i < ticketItems.size(); i++) {
            if (selectIndex == i) {

                ticketItems.get(i).setChecked(true);
                if (AppPrefs.isVip(this)) {
                    price = ticketItems.get(i).getTicket().oldPrice;
                } else {
                    price = ticketItems.get(i).getTicket().nowPrice;
                }
                ticketId = ticketItems.get(i).getTicket().id;
                ticketName = ticketItems.get(i).getTicket().name;
            } else {

                ticketItems.get(i).setChecked(false);
            }
        }
        // The bottom bar and the dialog price both show the same new price.
        bottomPriceText.setText(StringUtils.formatPrice(price));
        ticketPriceText.setText(StringUtils.formatPrice(price));

        ticketAdapter.notifyDataSetChanged();

    }

    /**
     * 更新地图
     */
    private void updateMap() {
        if (location == null) {
            location = AppConstants.DEFAULT_CENTER;
        }
        // The camera is centered on the spot first and then set to zoom level 14, as two separate
        // moves.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        // The marker reads addressInfo.address. This is only reached from bindScenicDetail's
        // non-null addressInfo branch.
        aMap.addMarker(new MarkerOptions()
                .position(location)
                .title(scenicDetail.name)
                .snippet(scenicDetail.addressInfo.address)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.location_marker)))
        );
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 截取地图
     */
    private void takeMapScreenshot() {
        // The bitmap is delivered to onMapScreenShot, because this activity is passed as the
        // listener.
        aMap.getMapScreenShot(this);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // Runs its setup only once. Every gesture and control is turned off, so the map works as a
        // fixed picture of the location.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
        }
    }

    // ViewPager的图片适配器
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * This is the same list object the activity filled in setupLayoutSizes, not a copy.
         */
        private List<View> pageViews;

        public ImagePagerAdapter(List<View> pagerView) {
            super();
            pageViews = pagerView;
        }

        @Override
        public int getCount() {

            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page matches its key because instantiateItem returns the page view itself.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = (ImageView) pageViews.get(position)
                    .findViewById(R.id.pagerimage);
            // A page is loaded at screenWidth by pagerHeight with the default 750x1334 image as
            // its fallback. With no pictures, the single placeholder page gets the default image
            // directly.
            if (scenicDetail.pictures == null
                    || scenicDetail.pictures.size() == 0) {
                imageView
                        .setImageResource(R.drawable.icon_default_750_1334);
            } else {
                ImageLoaderHelper.displayImage(
                        imageView,
                        scenicDetail.pictures.get(position),
                        R.drawable.icon_default_750_1334,
                        R.drawable.icon_default_750_1334,
                        R.drawable.icon_default_750_1334, ImageScaleType.EXACTLY,
                        screenWidth, pagerHeight, 0);
            }
            // The view is removed before it is added, in case it still has a parent from an
            // earlier instantiate. Adding a view that already has a parent throws.
            container.removeView(pageViews.get(position));
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Each newly selected page resizes the pager and reveals the page panels.
            adjustPagerHeight(arg0);

        }
    }

    // 票适配器
    class TicketAdapter extends BaseAdapter {
        final ScenicDetailsActivity activity = ScenicDetailsActivity.this;
        private boolean isMember;
        private List<TicketItem> tickets;

        public TicketAdapter(List<TicketItem> ticketList) {
            super();
            tickets = ticketList;
            // VIP status is read once here. If it changes later, the dialog prices don't follow
            // until a new adapter is created.
            isMember = AppPrefs.isVip(ScenicDetailsActivity.this);
            // Sets the dialog's price text to the first ticket's price, using the same VIP rule as
            // selectTicket. An empty list leaves the text unchanged.
            if (ticketList != null && ticketList.size() != 0) {
                if (isMember) {
                    ticketPriceText.setText(StringUtils
                            .formatPrice(ticketList.get(0).getTicket().oldPrice));
                } else {
                    ticketPriceText.setText(StringUtils
                            .formatPrice(ticketList.get(0).getTicket().nowPrice));
                }
            }
        }

        @Override
        public int getCount() {

            return tickets.size();
        }

        @Override
        public Object getItem(int position) {

            return tickets.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row reflects
            // the current checked state.
            View itemView = LayoutInflater.from(ScenicDetailsActivity.this)
                    .inflate(R.layout.sceincbuy_item_layout, null);
            LinearLayout lt = (LinearLayout) itemView
                    .findViewById(R.id.scenicbuy_item_layout);
            ImageView imageCheck = (ImageView) itemView
                    .findViewById(R.id.scenicticket_imagecheck);
            TextView ticketTitle = (TextView) itemView
                    .findViewById(R.id.scenic_ticket_dialog_title_tv);
            TextView ticketSecondTitle = (TextView) itemView
                    .findViewById(R.id.scenic_ticket_dialog_secondtitle_tv);
            TextView ticketPrice = (TextView) itemView
                    .findViewById(R.id.scenic_ticket_dialog_price_tv);
            ticketTitle.setText(tickets.get(position).getTicket().name);
            ticketSecondTitle.setText(tickets.get(position).getTicket().subTitle);
            if (isMember) {
                ticketPrice.setText(StringUtils
                        .formatPrice(tickets.get(position).getTicket().oldPrice));
            } else {
                ticketPrice.setText(StringUtils
                        .formatPrice(tickets.get(position).getTicket().nowPrice));
            }

            // The check icon follows isChecked, which selectTicket keeps to a single row.
            if (tickets.get(position).isChecked()) {
                imageCheck.setImageResource(R.drawable.ic_checked);
            } else {
                imageCheck.setImageResource(R.drawable.ic_uncheck);
            }
            // Each row's click listener carries the row position.
            lt.setOnClickListener(new ItemClickListener(this, position));

            return itemView;
        }

    }

}
