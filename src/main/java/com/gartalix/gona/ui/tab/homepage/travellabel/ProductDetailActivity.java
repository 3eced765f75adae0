/*
 * Shows a bookable travel product in one ListView. Its headers and footers hold the picture pager,
 * prices, tags, a route or flight/hotel/scenic summary, purchase notes, service phones and a
 * recommendation, and the "type" extra decides which of these sections are built. onCreate builds
 * those views and calls loadDetail; replies come back through onMessageReceived, which stores a
 * LineDetail in lineDetail, passes it to bindLine and then prefetches start dates via
 * requestStartDate. Booking taps go through openBooking, which opens a calendar from the cached
 * CalendarData in dateInfo, or uses the dateRequesting and pendingDateOpen flags while that
 * request is still running. The chosen date returns in onActivityResult and leads to the order
 * screen or to login, and scrolling swaps the top bar between a transparent and an opaque style.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.line.CityGridItem;
import com.gartalix.gona.data.model.line.FlightInfo;
import com.gartalix.gona.data.model.line.HotelItem;
import com.gartalix.gona.data.model.line.LineDetail;
import com.gartalix.gona.data.model.line.NeedKnowInfo;
import com.gartalix.gona.net.model.club.NeedKnowItem;
import com.gartalix.gona.data.model.line.RecommendInfo;
import com.gartalix.gona.data.model.line.TagItem;
import com.gartalix.gona.json.model.CalendarData;
import com.gartalix.gona.json.model.TravelNote;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset.PlaneReferActivity;
import com.gartalix.gona.ui.travel.TravelDetailViews;
import com.gartalix.gona.ui.travel.request.TravelRequest;
import com.gartalix.gona.view.imgpager.ImgPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.codeboy.android.aligntextview.AlignTextView;

public class ProductDetailActivity extends BaseFragmentActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Request code for the calendar opened in openBooking; onActivityResult acts only on results
     * that carry this code.
     */
    private static final int REQUEST_SELECT_DATE = 222;
    /**
     * Values that expandState moves between. The description toggle in onClick caps the text at 4
     * lines when expandState is not STATE_EXPANDED, and lifts the cap when it is.
     */
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;
    /**
     * Static, so the value belongs to the class rather than to one screen, and a new instance of
     * this activity starts with whatever an earlier one left in it for the life of the process.
     */
    private static int expandState = STATE_COLLAPSED;

    /**
     * Bound by ViewUtils.inject in onCreate. This list carries every section of the page as header
     * views, adapter rows for route days and footer views.
     */
    @ViewInject(R.id.scenic_listview)
    private ListView listView;

    @ViewInject(R.id.trasparent_topbar_layout)
    private RelativeLayout topBarLayout;

    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView topBarLeftImage;

    @ViewInject(R.id.trasparent_topbar_title)
    private TextView topBarTitle;

    /**
     * Like button. Its selected state mirrors whether lineDetail.praiseStatus equals "AVAILABLE",
     * and it is reapplied in bindLine and in each onScroll call because onScroll swaps the
     * button's image resource.
     */
    @ViewInject(R.id.trasparent_topbar_right_like)
    private ImageView topBarLikeImage;

    /**
     * The plain fields below are found with findViewById in the inflated headers and footers. The
     * refer views and the service phone layout exist only for some product types, so the methods
     * that bind them check for null first.
     */
    private RelativeLayout headerLayout;
    private TextView vipPriceText;
    private TextView titleText;
    private TextView labelText;
    private TextView startCityLabel;
    private TextView priceText;
    private TextView vipOpenText;
    private LinearLayout userNameLayout;
    private TextView userNameText;
    private ImageView userHeadImage;
    private TextView userSexText;
    private ImageView userTagImage;
    private ImgPagerView topImagePager;

    /* expandable text */
    AlignTextView expandableText;
    TextView expandNotifyText;
    private ImageView expandableTextImage;

    /**
     * Adapter for route days, created empty by TravelDetailViews.createNoteAdapter; bindLine fills
     * it only for "REGULAR_LINE".
     */
    private BaseListAdapter<TravelNote> lineAdapter;
    /**
     * Created only by addIntroHeader, so it is non-null only for "REGULAR_LINE"; bindLine uses it
     * only inside that type's branch.
     */
    private WebView introWebView;

    private TextView referTitleText;
    private RelativeLayout referTitleLayout;
    private LinearLayout referHotelsLayout;
    private LinearLayout referFlightLayout;
    private ImageView referMoreImage;

    /**
     * Filled by bindNeedKnow with one TableRow per purchase note, after the table is cleared.
     */
    private TableLayout needKnowTable;
    private TextView buyInfoTitleText;

    private LinearLayout servicePhoneLayout;
    private ImageView bottomUserHeadImage;
    private TextView bottomUserNameText;
    private TextView bottomContentText;
    private TextView recommendText;
    private LinearLayout speakYourselfLayout;

    @ViewInject(R.id.plane_hotel_set_detail_price)
    private TextView pricePlainText;

    /**
     * Last detail received in onMessageReceived. It is null until the first successful load, and
     * the like, notes, reference, booking and scroll code checks it before use.
     */
    private LineDetail lineDetail;
    private String productType;
    private long lineId;
    /**
     * Cached start-date calendar. Once it is set, requestStartDate sends no further request and
     * openBooking opens the calendar straight from it.
     */
    private CalendarData dateInfo;

    /**
     * Set by the first bindLine, so pictures, title, description, tags, cities and author are
     * bound once, while later calls only refresh prices and the type-specific sections.
     */
    private boolean detailBound = false;
    /**
     * dateRequesting is true from requestStartDate until one of the two message branches that
     * clear it.
     */
    private boolean dateRequesting = false;
    /**
     * pendingDateOpen records a booking tap made while dateRequesting is true, so that the
     * calendar opens once the dates arrive.
     */
    private boolean pendingDateOpen = false;

    /**
     * travelPresenter loads the detail and the start dates; clubPresenter sends praise changes.
     * Both are built in onCreate with loadingHelper.
     */
    private TravelRequest travelPresenter;
    private ClubPostPresenter clubPresenter;

    /**
     * Launch helper. The type must be "REGULAR_LINE", "FLIGHT_HOTEL" or "SCENIC_HOTEL" for a
     * type-specific section to be built, and the id is read back with -1 as the missing value.
     */
    public static void start(Context context, String productType, long lineId) {

        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("type", productType);
        intent.putExtra(AppPrefs.ID, lineId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_hotel_set_detail);

        // Binds the @ViewInject fields and @OnClick ids found in the content view. The header
        // views are injected separately in addHeaders because they are inflated on their own.
        ViewUtils.inject(this);

        travelPresenter = new TravelRequest(this, loadingHelper);
        clubPresenter = new ClubPostPresenter(this, loadingHelper);

        // All headers are added before setAdapter, as ListView requires on older platform
        // versions. addHeaders runs first so the picture header becomes list position 0, which
        // onScroll relies on.
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(1);
        listView.setOnScrollListener(this);
        addHeaders(listView);

        Intent intent = getIntent();
        // productType decides which headers and footers are built here and which branch bindLine
        // takes later.
        productType = intent.getStringExtra("type");
        // For "REGULAR_LINE" the intro header is added, and the service phone footer is added here
        // so it sits above the notice and recommend footers added below. The two hotel types get
        // the summary header instead. An unknown type gets neither and only a toast, but the
        // detail still loads.
        if ("REGULAR_LINE".equals(productType)) {// 纯线路
            addIntroHeader(listView);
            addServicePhoneFooter(listView);
        } else if ("FLIGHT_HOTEL".equals(productType)) {// 机+酒
            addPlaneHeader(listView, productType);
        } else if ("SCENIC_HOTEL".equals(productType)) {// 景+酒
            addPlaneHeader(listView, productType);
        } else {
            ToastUtil.show(getApplicationContext(), getString(R.string.label_notice_product_type_exists));
        }

        // Starts empty. Route days are set on it only for "REGULAR_LINE" with contentType 0 or 1,
        // so for other cases the list shows just headers and footers.
        lineAdapter = TravelDetailViews.createNoteAdapter(this, new ArrayList<TravelNote>());
        listView.setAdapter(lineAdapter);

        // 底部 购买须知
        addNoticeFooter(listView);
        // 底部 推荐
        addRecommendFooter(listView);

        // -1 is the missing-id value, which loadDetail rejects with an error toast.
        lineId = intent.getLongExtra(AppPrefs.ID, -1);
        loadDetail(lineId, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the VIP prompt follows the current AppPrefs.isVip status each
        // time the screen returns to the front.
        if (AppPrefs.isVip(getApplicationContext())) {
            if (vipOpenText != null) {
                vipOpenText.setVisibility(View.GONE);
            }
        } else {
            if (vipOpenText != null) {
                vipOpenText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_SELECT_DATE:
            if (Activity.RESULT_OK == resultCode) {
                // -1 is the fallback when the result has no "select_date". A result without a
                // date, or one that arrives before any detail has loaded, is ignored.
                long date = data.getLongExtra("select_date", -1);
                if (-1 != date && lineDetail != null) {
                    // Only a logged-in user gets the "Sign_Up" event and the order screen, which
                    // receives the chosen date and lineDetail.itemId. Otherwise login opens and
                    // the chosen date is not stored anywhere here.
                    if (AppPrefs.isLoggedIn(getApplicationContext())) {

                        Map<String, String> m2 = new HashMap<String, String>();
                        m2.put("type", getTypeLabel());
                        m2.put("pid", String.valueOf(lineDetail.id));
                        m2.put("name", lineDetail.name);
                        m2.put("uid", String.valueOf(AppPrefs.getUserId(this)));
                        Analytics.onEvent(this, "Sign_Up", m2);

                        NavigationHelper.openScenicHotelSetOrder(this, date, lineDetail.itemId);
                    } else {
                        NavigationHelper.openLoginForResult(this);
                    }
                }
            }
            break;
        }
    }

    /**
     * Inflates the two fixed headers, the picture/author block and then the
     * title/price/description block, adds them in that order and caches their child views.
     */
    private void addHeaders(ListView listView) {
        LayoutInflater inflater = getLayoutInflater();

        //头部view其中包括幻灯片头像
        View topImageHead = inflater.inflate(R.layout.top_image_userhead, null);
        // Injecting against the inflated view binds the annotated fields or click ids that live
        // inside this header.
        ViewUtils.inject(this, topImageHead);
        listView.addHeaderView(topImageHead);

        View topInfo = inflater.inflate(R.layout.wonderful_play_detail_top_info, null);
        ViewUtils.inject(this, topInfo);
        listView.addHeaderView(topInfo);

        headerLayout = (RelativeLayout) topImageHead.findViewById(R.id.wonderful_play_header_layout);
        userNameText = (TextView) topImageHead.findViewById(R.id.wonderful_play_scenic_user_name);
        userHeadImage = (ImageView) topImageHead.findViewById(R.id.wonderful_play_scenic_head);
        userSexText = (TextView) topImageHead.findViewById(R.id.wonderful_play_scenic_user_sex);
        userTagImage = (ImageView) topImageHead.findViewById(R.id.wonderful_play_scenic_user_tag);
        userNameLayout = (LinearLayout) topImageHead.findViewById(R.id.wonderful_play_scenic_top_name_layout);

        priceText = (TextView) topInfo.findViewById(R.id.wonderfull_play_scenic_price);
        vipPriceText = (TextView) topInfo.findViewById(R.id.wonderfull_play_scenic_price_vip);

        titleText = (TextView) topInfo.findViewById(R.id.plane_hotel_set_detail_title);
        labelText = (TextView) topInfo.findViewById(R.id.wonderfull_play_scenic_label);
        startCityLabel = (TextView) topInfo.findViewById(R.id.wonderfull_play_scenic_startcitylist_label);
        expandNotifyText = (TextView) topInfo.findViewById(R.id.wonderful_play_detail_expandable_nofity);
        expandableText = (AlignTextView) topInfo.findViewById(R.id.wonderful_play_detail_expandable_text);
        vipOpenText = (TextView) topInfo.findViewById(R.id.wonderfull_play_vip_open);
        topImagePager = (ImgPagerView) topImageHead.findViewById(R.id.wonderful_play_top_img_pager);
        expandableTextImage = (ImageView) topInfo.findViewById(R.id.wonderful_play_detail_expandable_text_img);

        // These two views are not in the @OnClick list, so they are wired here and handled in
        // onClick by their ids.
        vipOpenText.setOnClickListener(this);
        expandNotifyText.setOnClickListener(this);
    }

    // 第2-N个header
    private void addIntroHeader(ListView listView) {

        // Used only for "REGULAR_LINE". The WebView stays as the layout defines it until bindLine
        // makes it visible for contentType 2.
        LayoutInflater inflater = getLayoutInflater();
        View introHeader = inflater.inflate(R.layout.travel_layout_introduct_header, null);
        introWebView = (WebView) introHeader.findViewById(R.id.travel_introdunct_webview);

        listView.addHeaderView(introHeader);
    }

    // 景＋酒与机＋酒 包括摘要header header
    private void addPlaneHeader(ListView mListView, String mType) {
        // 机＋酒
        View planeHeader = getLayoutInflater().inflate(R.layout.wonderful_play_detail_planeset, null);
        // Shared by both hotel types. referFlightLayout holds the flight rows for "FLIGHT_HOTEL"
        // and the scenic rows for "SCENIC_HOTEL", while referHotelsLayout holds hotel rows for
        // both.
        mListView.addHeaderView(planeHeader);
        referTitleText = (TextView) planeHeader.findViewById(R.id.plane_hotel_detail_refertitle_text);
        referTitleLayout = (RelativeLayout) planeHeader.findViewById(R.id.plane_hotel_detail_refertitle);
        referMoreImage = (ImageView) planeHeader.findViewById(R.id.plane_hotel_detail_refertitle_more_img);
        referHotelsLayout = (LinearLayout) planeHeader.findViewById(R.id.plane_hotel_detail_refer_hotels);
        referFlightLayout = (LinearLayout) planeHeader.findViewById(R.id.plane_hotel_detail_refer_filght);

        // Only the title differs between the two types; "FLIGHT_HOTEL" keeps the layout's own
        // title text.
        if ("SCENIC_HOTEL".equals(mType)){
            ((TextView) planeHeader.findViewById(R.id.plane_hotel_detail_refertitle_text)).setText(R.string.title_wonderfulplay_reference_scenic);
        }
    }

    // 注意事项footer
    private void addNoticeFooter(ListView mListView) {

        View footerNotice = getLayoutInflater().inflate(R.layout.wonderful_play_detail_notice, null);
        // The "more" view is not in the @OnClick list, so it is wired here. onClick then opens the
        // notes page, or shows a toast when there is no detail URL.
        footerNotice.findViewById(R.id.plan_hotel_set_detail_purchase_notes_more).setOnClickListener(this);
        needKnowTable = (TableLayout) footerNotice.findViewById(R.id.wonderful_play_detail_needknow);
        buyInfoTitleText = (TextView) footerNotice.findViewById(R.id.plane_hotel_set_detail_buyinfo_title);
        mListView.addFooterView(footerNotice);
    }

    // 客服电话footer
    private void addServicePhoneFooter(ListView mListView) {
        View footerNotice = getLayoutInflater()
                .inflate(R.layout.wonderful_play_detail_service_phone_layout, null);
        // Exists only for "REGULAR_LINE". For other types the field stays null and
        // bindServicePhones does nothing.
        servicePhoneLayout = (LinearLayout) footerNotice.findViewById(R.id.wonderful_play_detail_service_phone_layout);

        mListView.addFooterView(footerNotice);
    }

    // 底部 推荐
    private void addRecommendFooter(ListView mListView) {

        // Footer with the recommendation title, the author's avatar and name, and the content
        // text. bindRecommend hides each part that is empty.
        View footerRecommend = getLayoutInflater().inflate(R.layout.wonderful_play_detail_recommend, null);
        recommendText = (TextView) footerRecommend.findViewById(R.id.wonderful_play_geek_recommend);

        bottomUserHeadImage = (ImageView) footerRecommend.findViewById(R.id.wonderful_play_detail_bottom_user_head);
        bottomUserNameText = (TextView) footerRecommend.findViewById(R.id.wonderful_play_detail_bottom_user_name);
        bottomContentText = (TextView) footerRecommend.findViewById(R.id.wonderful_play_detail_bottom_content);
        speakYourselfLayout = (LinearLayout) footerRecommend.findViewById(R.id.wonderful_play_detail_bottom_speekyourself_layout);

        mListView.addFooterView(footerRecommend);

        bottomUserHeadImage.setOnClickListener(this);
    }

    /**
     * 绑定详情详情.
     * @param lineDetail
     */
    private void bindLine(LineDetail lineDetail) {

        // 设置点赞按钮的选中状态
        if (this.lineDetail != null) {
            // this.lineDetail is set in onMessageReceived just before bindLine is called, so it is
            // the same object as the parameter.
            topBarLikeImage.setSelected("AVAILABLE".equals(this.lineDetail.praiseStatus));
        }

        // One-time block. A later call, such as after the background reload for message 7, skips
        // everything up to the price lines.
        if (!detailBound){
            detailBound = true;
            // 顶部图片
            topImagePager.setImgs(lineDetail.pictures);
            titleText.setText(lineDetail.name);

            //判断是否展开
            expandableText.getViewTreeObserver().addOnPreDrawListener(new ProductDescriptionPreDrawListener(ProductDetailActivity.this));
            expandableText.setText(lineDetail.description);
            expandableText.setMaxLines(Integer.MAX_VALUE);

            //标签
            List<TagItem> tagItemList = lineDetail.tags;
            // Non-empty tag names are joined with "·", and empty ones are skipped so no doubled
            // separator appears. For example, tags "Sea", "" and "Food" give "Sea·Food". A null
            // list leaves the label as it was.
            if (tagItemList != null) {
                StringBuilder contentSb = new StringBuilder();
                for (int i = 0; i < tagItemList.size(); i++) {
                    final TagItem tagItem = tagItemList.get(i);
                    if (!TextUtils.isEmpty(tagItem.name)) {
                        if (contentSb.length() > 0) {
                            contentSb.append("·");
                        }
                        contentSb.append(tagItem.name);
                    }
                }
                labelText.setText(contentSb.toString());
            }

            //出发城市列表
            List<String> departCityList = lineDetail.startCities;
            // Departure cities are joined the same way; for example, "A", null and "B" give "A·B",
            // because TextUtils.isEmpty is true for null.
            if (departCityList != null) {
                StringBuilder contentSb = new StringBuilder();
                for (int i = 0; i < departCityList.size(); i++) {
                    if (!TextUtils.isEmpty(departCityList.get(i))) {
                        if (contentSb.length() > 0) {
                            contentSb.append("·");
                        }
                        contentSb.append(departCityList.get(i));
                    }
                }
                startCityLabel.setText(contentSb.toString());
            }

            // 个人信息
            if (lineDetail.user != null) {
                // With an author the name row is shown. Without one, the row, head image and name
                // are set INVISIBLE, which keeps their space in the layout.
                userNameLayout.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(lineDetail.user.avatar)) {
                    ImageLoaderHelper.displayImage(userHeadImage, lineDetail.user.avatar,
                            R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                            R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, -1, -1, 180);
                } else {
                    userHeadImage.setImageResource(R.drawable.icon_default_128_128);
                }
                // The age from DateUtils.getAge goes into the sex badge. The badge's background is
                // the woman icon only for gender "FEMALE", and the man icon for anything else,
                // null included.
                userSexText.setText(String.valueOf(DateUtils.getAge(lineDetail.user.birthday)));
                userSexText.setBackgroundResource("FEMALE".equals(lineDetail.user.gender) ? R.drawable.icon_sex_woman
                        : R.drawable.icon_sex_man);// 性别

                if (!StringUtils.isEmpty(lineDetail.user.nickname)) {
                    userNameText.setText(lineDetail.user.nickname);
                } else {
                    userNameText.setText("");
                }
                // Bit test on options: the tag image shows when the bit with value 2 is set. For
                // example, options 3 gives 3 & 2 = 2 and shows it, while options 5 gives 5 & 2 = 0
                // and hides it.
                if ((lineDetail.user.options & 2L) != 0L) {
                    userTagImage.setVisibility(View.VISIBLE);
                } else {
                    userTagImage.setVisibility(View.GONE);
                }
            } else {
                userNameLayout.setVisibility(View.INVISIBLE);
                userHeadImage.setVisibility(View.INVISIBLE);
                userNameText.setVisibility(View.INVISIBLE);
            }
        }

        // Prices are refreshed on every call, outside the one-time block. pricePlainText shows the
        // same regular price as priceText.
        priceText.setText(StringUtils.formatPrice(lineDetail.price));
        vipPriceText.setText(StringUtils.formatPrice(lineDetail.memberPrice));
        pricePlainText.setText(StringUtils.formatPrice(lineDetail.price));

        if ("REGULAR_LINE".equals(productType)) {// 纯线路
            if (lineDetail != null) {
                if (lineDetail.routeDays != null) {
                    // Each route day is prepared by TravelDetailViews.bindDayItems before any
                    // display choice is made.
                    for (TravelNote note : lineDetail.routeDays) {
                        TravelDetailViews.bindDayItems(note, note.days);
                    }
                    // contentType chooses the display: 0 or 1 puts the days into the adapter, 2
                    // loads a web page, and any other value shows neither.
                    switch (lineDetail.contentType) {
                    case 0:
                    case 1:
                        if (lineAdapter != null) {
                            lineAdapter.setItems(lineDetail.routeDays);
                        }
                        break;
                    case 2:
                        // The intro WebView is shown with JavaScript and zoom on and the on-screen
                        // zoom buttons hidden. Overview mode and narrow columns fit pages to the
                        // screen width. The URL is built from contentUrl by
                        // ImageUtil.getLineContentUrl.
                        introWebView.setVisibility(View.VISIBLE);
                        WebSettings webSettings = introWebView.getSettings();
                        webSettings.setJavaScriptEnabled(true);
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setDisplayZoomControls(false);
                        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                        webSettings.setLoadWithOverviewMode(true);
                        //自适应屏幕
                        introWebView.setWebViewClient(new ProductWebViewClient(ProductDetailActivity.this));
                        introWebView.loadUrl(ImageUtil.getLineContentUrl(lineDetail.contentUrl));
                        break;
                    }
                }
            }
        } else {
            // The flight type binds the flight summary and the route-reference link. The scenic
            // type binds its scenic rows into referFlightLayout instead.
            if ("FLIGHT_HOTEL".equals(productType)) {// 机＋酒
                bindFlightReference(this.lineDetail);
            } else if ("SCENIC_HOTEL".equals(productType)) {// 景＋酒
                if (lineDetail.scenics != null) {
                    bindScenicSpots(lineDetail.scenics);
                }
            }
            // Hotels are bound for both hotel types and also for an unknown type; in that last
            // case referHotelsLayout is null, so bindHotels does nothing.
            if (lineDetail.hotels != null) {
                bindHotels(lineDetail.hotels);
            }
        }

        // 客服电话
        if (lineDetail.servicePhones != null && lineDetail.servicePhones.size() > 0) {
            // Phones are bound only for a non-empty list, so an empty or null list leaves the
            // footer's existing rows untouched.
            bindServicePhones(lineDetail.servicePhones);
        }

        // 购买注意事项
        bindNeedKnow(lineDetail.needKnow);

        // 推荐
        bindRecommend(lineDetail.recommend);
    }

    private void bindFlightReference(LineDetail lineDetail) {
        // With at least one route reference, the title row becomes a link that onClick turns into
        // PlaneReferActivity, and its arrow is shown. Otherwise the arrow is hidden and the row is
        // disabled.
        if (lineDetail.routeReferences != null && lineDetail.routeReferences.size() > 0) {
            referTitleLayout.setOnClickListener(this);
            referMoreImage.setVisibility(View.VISIBLE);
        } else {
            referMoreImage.setVisibility(View.INVISIBLE);
            referTitleLayout.setEnabled(false);
            referTitleLayout.invalidate();
        }

        if (lineDetail.flightInfo != null) {
            bindFlightInfo(lineDetail.flightInfo);
        }
    }

    // 飞机摘要
    private void bindFlightInfo(FlightInfo fligthInforListItem) {
        // Clears earlier rows so a rebind does not duplicate them, then builds an outbound row and
        // a return row from the same cell layout, each with its own title.
        if (referFlightLayout != null) {
            referFlightLayout.removeAllViews();
            // 去程
            View flightLay1 = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set_reference, null);
            ((TextView) flightLay1.findViewById(R.id.wonderful_play_detail_flight_title)).setText("去程：");
            // Outbound fields are filled only when goDepartAddress is non-empty; otherwise the row
            // keeps the layout's default text. The inner checks turn null values into "".
            if (!TextUtils.isEmpty(fligthInforListItem.goDepartAddress)) {
                ((TextView) flightLay1.findViewById(R.id.wonderful_play_detail_plan_address_departure1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.goDepartAddress) ? "" : fligthInforListItem.goDepartAddress);
                ((TextView) flightLay1.findViewById(R.id.wonderful_play_detail_plan_address_arrive1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.goArriveAddress) ? "" : fligthInforListItem.goArriveAddress);
                ((TextView) flightLay1.findViewById(R.id.wonderful_play_detail_plan_time_departure1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.goDepartTime) ? "" : fligthInforListItem.goDepartTime);
                ((TextView) flightLay1.findViewById(R.id.wonderful_play_detail_plan_time_arrive1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.goArriveTime) ? "" : fligthInforListItem.goArriveTime);
            }
            referFlightLayout.addView(flightLay1);

            // 返程
            View flightLay2 = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set_reference, null);
            ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_flight_title)).setText("返程：");
            // The return row is gated on backDepartTime rather than on an address. When that time
            // is empty, the row keeps the layout's defaults.
            if (!TextUtils.isEmpty(fligthInforListItem.backDepartTime)) {
                ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_plan_address_departure1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.backDepartAddress) ? "" : fligthInforListItem.backDepartAddress);
                ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_plan_address_arrive1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.backArriveAddress) ? "" : fligthInforListItem.backArriveAddress);
                ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_plan_time_departure1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.backDepartTime) ? "" : fligthInforListItem.backDepartTime);
                ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_plan_time_arrive1))
                        .setText(TextUtils.isEmpty(fligthInforListItem.backArriveTime) ? "" : fligthInforListItem.backArriveTime);
            }

            // 没有行程参照时显示备注
            if (lineDetail.routeReferences == null || lineDetail.routeReferences.size() <= 0) {
                ((TextView) flightLay2.findViewById(R.id.wonderful_play_detail_plan_remark))
                        .setText(TextUtils.isEmpty(fligthInforListItem.remark) ? getString(R.string.label_default_plane_info)
                                : fligthInforListItem.remark);
                // The remark is shown only when there are no route references, checked on the
                // lineDetail field rather than on the parameter. An empty remark falls back to the
                // default flight text.
                flightLay2.findViewById(R.id.wonderful_play_detail_plan_remark).setVisibility(
                        View.VISIBLE);
            }
            referFlightLayout.addView(flightLay2);
        }
    }

    // 酒店摘要
    private void bindHotels(List<HotelItem> hotels) {

        if (referHotelsLayout != null) {
            // Cleared first so a rebind replaces rows instead of appending them. Each hotel gets a
            // row with the hotel icon and a HotelClickListener built with this activity and that
            // hotel.
            referHotelsLayout.removeAllViews();
            for (int i = 0; i < hotels.size(); i++) {
                View flightLay = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set_reference_hotels, null);
                ((ImageView) flightLay.findViewById(R.id.plane_hotel_set_detail_refer_hotel_left_img))
                        .setImageResource(R.mipmap.hotel);
                ((TextView) flightLay.findViewById(R.id.cell_planesetdetail_hotel_title))
                        .setText(TextUtils.isEmpty(hotels.get(i).name) ? "" : hotels.get(i).name);
                ((TextView) flightLay.findViewById(R.id.cell_planesetdetail_hotel_des))
                        .setText(TextUtils.isEmpty(hotels.get(i).description) ? "" : hotels.get(i).description);
                final HotelItem item = hotels.get(i);
                flightLay.setOnClickListener(new HotelClickListener(this, item));
                referHotelsLayout.addView(flightLay);
            }
        }
    }

    // 酒店景点摘要
    private void bindScenicSpots(List<CityGridItem> lineCityItem) {
        if (referFlightLayout != null) {
            // Scenic rows reuse the hotel cell layout with the scenic icon, and go into the
            // container the flight type uses for flight rows. Each row gets a ScenicClickListener
            // with its item.
            referFlightLayout.removeAllViews();
            for (int i = 0; i < lineCityItem.size(); i++) {
                View flightLay = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set_reference_hotels, null);
                ((ImageView) flightLay.findViewById(R.id.plane_hotel_set_detail_refer_hotel_left_img))
                        .setImageResource(R.mipmap.scenic_spot);
                ((TextView) flightLay.findViewById(R.id.cell_planesetdetail_hotel_title))
                        .setText(TextUtils.isEmpty(lineCityItem.get(i).name) ? "" : lineCityItem.get(i).name);
                ((TextView) flightLay.findViewById(R.id.cell_planesetdetail_hotel_des))
                        .setText(TextUtils.isEmpty(lineCityItem.get(i).description) ? "" : lineCityItem.get(i).description);
                final CityGridItem item = lineCityItem.get(i);

                flightLay.setOnClickListener(new ScenicClickListener(this, item));
                referFlightLayout.addView(flightLay);

            }

        }
    }

    // 购买须知的客服电话
    private void bindServicePhones(List<String> phones) {
        if (servicePhoneLayout != null) {
            servicePhoneLayout.removeAllViews();
            // Rows are added full width after clearing. Each label is "客服电话" followed by the
            // number, and each dial view gets a TextClickListener with that number.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < phones.size(); i++) {
                final String einProduktFuerUns = phones.get(i);
                View view = View.inflate(getApplicationContext(), R.layout.layout_customer_phone, null);
                ((TextView) view.findViewById(R.id.layout_customer_phone_text)).setText("客服电话" + einProduktFuerUns);
                view.findViewById(R.id.layout_customer_phone_dial).setOnClickListener(
                        new TextClickListener(this, einProduktFuerUns));
                servicePhoneLayout.addView(view, params);
            }
        }
    }

    /**
     * 购买须知 关于该产品的购买限制
     *
     * @param notes
     */
    private void bindNeedKnow(NeedKnowInfo notes) {
        if (needKnowTable != null) {
            needKnowTable.removeAllViews();
            // Because the table is cleared first, null notes or a null item list leave it empty.
            if (notes != null && notes.items != null) {
                List<NeedKnowItem> needKnow = notes.items;
                for (int i = 0; i < needKnow.size(); i++) {
                    // Inflating with the row as root attaches the cell to the row and returns the
                    // row itself, so adding the row to the table adds the cell too.
                    TableRow row = new TableRow(getApplicationContext());
                    View view = getLayoutInflater().inflate(R.layout.cell_need_know, row);
                    ((TextView) view.findViewById(R.id.cell_need_know_title))
                            .setText(TextUtils.isEmpty(needKnow.get(i).title) ? "" : needKnow.get(i).title);
                    ((TextView) view.findViewById(R.id.cell_need_know_content))
                            .setText(TextUtils.isEmpty(needKnow.get(i).content) ? "" : needKnow.get(i).content);
                    needKnowTable.addView(row);
                }
            }
        }
    }

    /**
     * 推荐
     *
     * @param recommendBean
     */
    private void bindRecommend(RecommendInfo recommendBean) {
        // Title, name and content are each shown only when non-empty, and the avatar falls back to
        // the default icon.
        if (recommendBean != null) {

            if (!StringUtils.isEmpty(recommendBean.title)) {
                recommendText.setVisibility(View.VISIBLE);
                recommendText.setText(recommendBean.title);
            } else {
                recommendText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(recommendBean.userName)) {
                bottomUserNameText.setVisibility(View.VISIBLE);
                bottomUserNameText.setText(recommendBean.userName);
            } else {
                bottomUserNameText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(recommendBean.userAvatar)) {
                ImageLoaderHelper.displayImage(bottomUserHeadImage, recommendBean.userAvatar,
                        R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                        R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, -1, -1, 180);
            } else {
                bottomUserHeadImage.setImageResource(R.drawable.icon_default_128_128);
            }

            if (!StringUtils.isEmpty(recommendBean.content)) {
                bottomContentText.setVisibility(View.VISIBLE);
                bottomContentText.setText(recommendBean.content);
            } else {
                bottomContentText.setVisibility(View.GONE);
            }

        } else {//根据UI该区域全隐藏了
            // A null recommendation hides the whole author block.
            speakYourselfLayout.setVisibility(View.GONE);
        }
    }

    private void openBooking(CalendarData dateInfo) {
        // While a start-date request is running, the tap is only remembered. The 262161 branch of
        // onMessageReceived then calls this method again with the loaded data.
        if (dateRequesting) {
            pendingDateOpen = true;
        } else {
            // Without cached dates, a request is started here. pendingDateOpen is not set on this
            // path, so the calendar waits for another tap.
            if (dateInfo == null) {
                requestStartDate();
            } else {
                // The calendar gets the start date, version and date map from the cached data. Its
                // result returns to onActivityResult under REQUEST_SELECT_DATE.
                NavigationHelper.openCalendarSelectWithDates(this, dateInfo.info.startDate,
                        dateInfo.version, null, dateInfo.dateMap, REQUEST_SELECT_DATE);
            }
        }
    }

    @Override
    @OnClick({R.id.trasparent_topbar_left_layout, R.id.trasparent_topbar_right_like,
            R.id.wonderful_play_detail_right_date, R.id.plane_hotel_set_detail_buy })
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.trasparent_topbar_left_layout:
            finish();
            break;
        case R.id.trasparent_topbar_right_like:
            // Quick repeated taps are dropped via ClickGuard.isFastDoubleClick before any praise
            // request is made.
            if (ClickGuard.isFastDoubleClick()) {
                return;
            }
            if (AppPrefs.isLoggedIn(getApplicationContext())) {
                if (this.lineDetail != null) {
                    // A praiseStatus of "AVAILABLE" sends 1 and "DELETED" sends 0, both with type
                    // "LINELSUP". Any other status, or no detail yet, sends nothing.
                    if ("AVAILABLE".equals(this.lineDetail.praiseStatus)) {
                        clubPresenter.submitPraise(this.lineDetail.id, "LINELSUP", 1);
                    } else if ("DELETED".equals(this.lineDetail.praiseStatus)) {
                        clubPresenter.submitPraise(this.lineDetail.id, "LINELSUP", 0);
                    }
                }
            } else {
                NavigationHelper.openLoginForResult(this);
            }
            break;
        case R.id.plan_hotel_set_detail_purchase_notes_more:// 购买需知更多
            // Opens the notes page only when there is a detail whose needKnow has a non-empty
            // detailUrl; otherwise a toast says there is nothing more to show.
            if (lineDetail == null || lineDetail.needKnow == null || StringUtils.isEmpty(lineDetail.needKnow.detailUrl)) {
                ToastUtil.show(this, getString(R.string.label_no_more_neednow));
            } else {
                NavigationHelper.openWebViewWithTitle(this,
                        getString(R.string.label_text_line_scenic_needknow1), ImageUtil.getNeedKnowUrl(lineDetail.needKnow.detailUrl));
            }
            break;
        case R.id.plane_hotel_detail_refertitle:// 行程参照
            // The reference screen opens even before the detail loads, just without the
            // "lineDetail" extra.
            Intent intent = new Intent(this, PlaneReferActivity.class);
            if (lineDetail != null) {
                intent.putExtra("lineDetail", lineDetail);// 如果当前数据非空才传
            }
            startActivity(intent);
            break;
        case R.id.wonderfull_play_vip_open:// vip开通
            NavigationHelper.openVipOpen(this, "产品线路");
            break;
        case R.id.wonderful_play_detail_expandable_nofity:
            // The label and the line cap change together with expandState on each tap.
            // requestLayout is then called so the new line limit is applied.
            if (expandState == STATE_EXPANDED) {
                expandableText.setMaxLines(Integer.MAX_VALUE);
                expandNotifyText.setText(R.string.text_change_line_set_detail_content_up);
                expandState = STATE_COLLAPSED;
            } else {
                expandableText.setMaxLines(4);
                expandNotifyText.setText(R.string.text_change_line_set_detail_content_all);
                expandState = STATE_EXPANDED;
            }
            expandableText.requestLayout();
            break;
        case R.id.wonderful_play_detail_right_date:// 起始期
            // The date view and the buy button both go through openBooking with the cached
            // dateInfo.
            openBooking(dateInfo);
            break;
        case R.id.plane_hotel_set_detail_buy://
            openBooking(dateInfo);
            break;
        }
    }

    // 加载详细
    public void loadDetail(long lineId, boolean background) {

        // Rejects the -1 missing-id value. background skips the progress dialog, as the reload for
        // message 7 does.
        if (-1 != lineId) {
            if (!background) {
                showProgressDialog(getString(R.string.loading_text));
            }
            travelPresenter.loadComments(lineId);
        } else {
            ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    private void requestStartDate() {
        // Allows at most one date request: it needs a loaded detail, no request already running
        // and no cached data.
        if (lineDetail != null && !dateRequesting && dateInfo == null) {
            dateRequesting = true;
            travelPresenter.loadAttention(lineDetail.itemId);
        }
    }

    /**
     * Label sent with the analytics events; it is null for any type other than the three known
     * ones.
     */
    private String getTypeLabel() {
        String s = null;
        if ("REGULAR_LINE".equals(productType)) {
            s = "线路";
        } else if ("FLIGHT_HOTEL".equals(productType)) {
            s = "机+酒";
        } else if ("SCENIC_HOTEL".equals(productType)) {
            s = "景+酒";
        }
        return s;
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // onContentReady runs for every message, before the switch, whatever its code.
        onContentReady();
        switch (message.what) {
        case 262145:// 线路详情 成功
            // For a non-null detail, the "See_Details" event is logged and the views are bound.
            // Start dates are then prefetched so a later booking tap can open the calendar at
            // once.
            lineDetail = (LineDetail) message.obj;
            if (lineDetail != null) {

                Map<String, String> m1 = new HashMap<String, String>();
                m1.put("type", getTypeLabel());
                m1.put("pid", String.valueOf(lineDetail.id));
                m1.put("name", lineDetail.name);
                Analytics.onEvent(this, "See_Details", m1);

                bindLine(lineDetail);
                requestStartDate();
            }
            break;
        case 7:
            // Reloads the detail without the progress dialog. Because of the one-time guard, this
            // only refreshes prices and the type-specific sections.
            loadDetail(lineId, true);
            break;
        case 8:
        // Both codes show an error text that StringUtils.getErrorMessage derives from arg1.
        case 4194306:
            ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), message.arg1));
            break;
        case 262161:
            // Clears the flag and caches the dates, then opens a booking tap that was made during
            // the request. If obj is null, dateInfo stays null and that openBooking call starts a
            // new request.
            dateRequesting = false;
            dateInfo = (CalendarData) message.obj;
            if (pendingDateOpen) {
                pendingDateOpen = false;
                openBooking(dateInfo);
            }
            break;
        case 262162:
            // Clears the flag so a later tap can retry. pendingDateOpen stays set, so the next
            // successful date load opens the calendar.
            dateRequesting = false;
            ToastUtil.show(this, getString(R.string.error_text_getline_startdate));
            break;
        }
    }

    // ==========================================================scroll
    // lisener==============================================
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 根据listview的状态修改titlebar的颜色
     *
     * @param view
     *            试图
     * @param firstVisibleItem
     *            第一个见到的列表条目
     * @param visibleItemCount
     *            可见列表条目数量
     * @param totalItemCount
     *            总的列表条目数量
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Position 0 is the picture header added first in addHeaders. While it is the first
        // visible item, the bar is transparent (color 0) with white icons and no title; once it
        // scrolls off, the bar turns opaque with gray icons and the product name.
        if (firstVisibleItem == 0) {
            topBarLeftImage.setImageResource(R.drawable.scenic_arrow_back_white);
            topBarLikeImage.setImageResource(R.drawable.top_praise_selector);
            if (lineDetail != null) {
                topBarLikeImage.setSelected("AVAILABLE".equals(lineDetail.praiseStatus));
            }
            topBarLayout.setBackgroundColor(0);
            topBarTitle.setText("");
        } else if (firstVisibleItem >= 1) {
            topBarLeftImage.setImageResource(R.drawable.arrow_back_gray);
            topBarLikeImage.setImageResource(R.drawable.top_praise_white_bgselector);
            if (lineDetail != null) {
                topBarLikeImage.setSelected("AVAILABLE".equals(lineDetail.praiseStatus));
            }
            topBarLayout.setBackgroundColor(this.getResources().getColor(R.color.ac_title_bg_color));
            if (lineDetail != null) {
                topBarTitle.setText(lineDetail.name);
            }
        }

    }

}
