/*
 * Shows a package detail screen built around one ListView. onCreate reads the product id, type and
 * share flag from the intent, builds headers and footers that depend on the type, and then asks
 * travelManager for the detail while a progress dialog is shown. Replies come into
 * onMessageReceived: a LineDetail goes to bindData, which fills the header once and the footers
 * and note list on every reply, and then requestDate fetches calendar data. Buying goes through
 * handleDate, which waits for, requests or opens the calendar picker; its result leads to the
 * order screen or to login. onScroll switches the top bar between a transparent style and an
 * opaque style.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.CalendarData;
import com.gartalix.gona.json.model.TravelNote;
import com.gartalix.gona.json.model.line.CityGridItem;
import com.gartalix.gona.json.model.line.HotelItem;
import com.gartalix.gona.json.model.line.LineDetail;
import com.gartalix.gona.json.model.line.PraiseInfo;
import com.gartalix.gona.json.model.line.PraiseItem;
import com.gartalix.gona.json.model.line.ServiceInfo;
import com.gartalix.gona.json.model.line.TagItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.tab.homepage.travellabel.HomeTravelLabelHandler;
import com.gartalix.gona.ui.travel.TravelDetailViews;
import com.gartalix.gona.ui.travel.request.TravelRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐详情
 */
@Deprecated
public class ScenciHotelSetDetail extends BaseActivity implements View.OnClickListener , AbsListView.OnScrollListener{

    /**
     * Request code that handleDate passes to the calendar picker and that onActivityResult
     * matches.
     */
    private static final int REQUEST_SELECT_DATE = 222;
    private static final int MODE_SHOW = 1;
    private static final int MODE_HIDE = 2;

    /**
     * Static, so one expand state is shared by every instance of this screen and kept between
     * openings of it; the price click case flips it between the two modes.
     */
    private static int priceExpandState = MODE_SHOW;

    private TextView noticeText;
    private ImageView topbarLeftIcon;
    private TextView topbarTitle;
    private LinearLayout topbarRight;
    private TextView topbarRightText;
    private ImageView topbarLikeIcon;
    private TextView scenicLabel;
    private TextView expandableLayoutText;
    private TextView noticeTitle;
    private ImageView detailTitleImage;
    private TextView labelText;
    private TextView scenicText;
    private TextView servicePhoneText;
    private LinearLayout bottomContent;
    private LinearLayout referMoreLayout;
    private TextView referTitleText;
    private LinearLayout priceLayout;
    private LinearLayout bottomUserLayout;
    private LinearLayout recommendLayout;
    /**
     * True while a calendar request is in flight, from requestDate until a success or failure
     * message clears it.
     */
    private boolean requestingDate = false;
    /**
     * Records a buy tap made while requestingDate was true, so that the calendar reply can open
     * the picker at once.
     */
    private boolean pendingDateSelect = false;
    /**
     * Guards the part of bindData that must run only once, so later reloads such as the one after
     * a praise do not re-bind the header.
     */
    private boolean initialized = false;
    private HomeTravelLabelHandler travelLabelHelper;
    private long productId;
    private BaseListAdapter<TravelNote> detailAdapter;
    private TravelRequest travelManager;
    private ClubPostPresenter clubManager;
    private LineDetail detail;
    private String type;
    /**
     * Calendar data cached from the first successful calendar reply; once it is set, requestDate
     * sends nothing more and handleDate opens the picker directly.
     */
    private CalendarData pendingDate;
    private boolean fromShare = false;


    /**
     * Packs the id, type and share flag under the keys that onCreate reads back; type must be
     * "REGULAR_LINE" or "SCENIC_HOTEL" to add the extra headers in initListHeaders.
     */
    public static void start(Context c, long productId, String type,boolean fromShare) {
        Intent intent = new Intent(c, ScenciHotelSetDetail.class);
        intent.putExtra(AppPrefs.ID, productId);
        intent.putExtra("type", type);
        intent.putExtra(AppPrefs.EXTRA_USER_TYPE,fromShare);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        clubManager = new ClubPostPresenter(this, loadingHelper);
        travelLabelHelper = new HomeTravelLabelHandler(this, loadingHelper);
        setContentView(R.layout.sceincdetails_dianping_include);
        ViewUtils.inject(this);
        // listView and detailListView are injected from the same view id, so this listener watches
        // the list that initListHeaders fills.
        listView.setOnScrollListener(this);
        travelManager = new TravelRequest(this, loadingHelper);
        View root = findViewById(R.id.ayout_root);
        root.setVisibility(View.VISIBLE);

        View tempBuyLayout = findViewById(R.id.buy_top_layout);
        // The collect button in the buy bar shares an onClick case with
        // plane_hotel_set_detail_buy, so both lead to handleDate.
        tempBuyLayout.findViewById(R.id.trasparent_topbar_right_collect).setOnClickListener(this);

        // -1 marks a missing id; loadDetail checks for it before requesting anything.
        productId = getIntent().getLongExtra(AppPrefs.ID, -1);
        type = getIntent().getStringExtra("type");
        fromShare = getIntent().getBooleanExtra(AppPrefs.EXTRA_USER_TYPE,false);

        // Must run before loadDetail so every header, footer and the adapter exist
        // before the detail response reaches bindData.
        initListHeaders();
        loadDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the notice title hides once the user returns as a VIP from
        // the VIP screen that tapping this title opens.
        if (AppPrefs.isVip(getApplicationContext())) {
            noticeTitle.setVisibility(View.GONE);
        } else {
            noticeTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_DATE:
                if (Activity.RESULT_OK == resultCode) {
                    // -1 means the picker returned no date; detail must also be loaded, because
                    // detailId comes from it.
                    long date = data.getLongExtra("select_date", -1);
                    if (-1 != date && null != detail) {
                        boolean userLogin = AppPrefs.isLoggedIn(getApplicationContext());
                        if (userLogin) {
                            // The chosen date and the loaded detail's detailId go to the order
                            // screen; a user who is not logged in is sent to login instead.
                            NavigationHelper.openScenicHotelSetOrder(this, date, detail.detailId);
                        } else {
                            NavigationHelper.openLoginForResult(this);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载框并请求套餐详情
     */
    private void loadDetail() {
        // The dialog opens only when a request is sent. It is dismissed at the top of
        // onMessageReceived, whatever message arrives.
        if (-1 != productId) {
            showProgressDialog(getString(R.string.loading_text));
            travelManager.loadComments(productId);
        } else {
            ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    TextView priceLayoutText;
    TextView priceText;
    private ImageView topbarLeftLayout;
    private TextView priceValueText;

    private TextView expandableText;
    private RelativeLayout topbarLayout;
    /**
     * 初始化列表头部和底部
     */
    private void initListHeaders() {
        // The main header holds the price, notice, tag and author views that bindData fills; the
        // fields read by the pre-draw listener are also set here.
        View header = getLayoutInflater().inflate(R.layout.wonderful_play_detail_planeset, null);
        scenicLabel = (TextView) header.findViewById(R.id.wonderfull_play_scenic_label);
        expandableLayoutText = (TextView) header.findViewById(R.id.wonderful_play_detail_expandable_layout);
        topbarLayout = (RelativeLayout) header.findViewById(R.id.trasparent_topbar_layout);

        topbarLeftLayout = (ImageView) header.findViewById(R.id.trasparent_topbar_left_layout);
        topbarLeftIcon = (ImageView) header.findViewById(R.id.trasparent_topbar_left);
        topbarTitle = (TextView) header.findViewById(R.id.trasparent_topbar_title);
        priceValueText = (TextView) header.findViewById(R.id.wonderfull_play_scenic_price_text);
        expandableText = (TextView) header.findViewById(R.id.wonderful_play_detail_expandable_text);
        noticeText = (TextView) header.findViewById(R.id.wonderful_play_detail_expandable_nofity);
        priceText = (TextView) header.findViewById(R.id.plane_hotel_set_detail_price);
        priceLayoutText = (TextView) header.findViewById(R.id.plane_hotel_set_detail_price_layout);
        noticeTitle = (TextView) header.findViewById(R.id.wonderful_play_notice_title);
        topbarRightText = (TextView) header.findViewById(R.id.trasparent_topbar_right_layout);
        topbarLikeIcon = (ImageView) header.findViewById(R.id.trasparent_topbar_right_like);
        topbarRight = (LinearLayout) header.findViewById(R.id.trasparent_topbar_right);
        noticeTitle.setOnClickListener(this);
        priceText.setOnClickListener(this);
        // Every header and footer is added before setAdapter; older Android versions do not allow
        // a header to be added to a ListView after its adapter is set.
        detailListView.addHeaderView(header);

            if ("REGULAR_LINE".equals(type)) {
                View planeLabel = getLayoutInflater().inflate(R.layout.travecityimin_item, null);
                detailListView.addHeaderView(planeLabel);
            }


        // recommendLayout and bottomUserLayout are only assigned for this type, and bindData calls
        // showHotels and showReferences only for the same type, so they stay null for other types.
        if ("SCENIC_HOTEL".equals(type)) {
            View referHotel = getLayoutInflater().inflate(R.layout.what_new_three, null);
            recommendLayout = (LinearLayout) referHotel.findViewById(R.id.wonderful_play_geek_recommend);
            TextView referTitle = (TextView) referHotel.findViewById(R.id.plane_hotel_detail_refer_hotels);
            referTitle.setText(R.string.title_mytrip_recommend);
            detailListView.addHeaderView(referHotel);
            bottomUserLayout = (LinearLayout) referHotel.findViewById(R.id.wonderful_play_detail_bottom_user_name);
        }
        // Footers appear in the order notice, flight reference, service.
        addNoticeFooter();
        addFlightFooter();
        addServiceFooter();
        // referTitleText is assigned in addFlightFooter, so this must come after that call.
        if ("REGULAR_LINE".equals(type)) {
            referTitleText.setText(getString(R.string.label_text_line_scenic_needknow));
        }
        List<TravelNote> list = new ArrayList<TravelNote>();
        // Starts empty; bindData replaces the items with detail.travelNotes.
        detailAdapter = TravelDetailViews.createNoteAdapter(this, list);
        detailListView.setHeaderDividersEnabled(false);
        detailListView.setDividerHeight(1);
        detailListView.setAdapter(detailAdapter);
    }

    private void addServiceFooter() {
        View serverLayout = getLayoutInflater().inflate(R.layout.what_new_two, null);
        serverLayout.findViewById(R.id.plane_hotel_set_detail_title).setOnClickListener(this);
        servicePhoneText = (TextView) serverLayout.findViewById(R.id.wonderful_play_detail_service_phone_layout);
        detailTitleImage = (ImageView) serverLayout.findViewById(R.id.plane_hotel_set_detail_title);
        labelText = (TextView) serverLayout.findViewById(R.id.plane_hotel_set_detai_labellayout);
        scenicText = (TextView) serverLayout.findViewById(R.id.wonderfull_play_scenic_layout);
        bottomContent = (LinearLayout) serverLayout.findViewById(R.id.wonderful_play_detail_bottom_content);
        detailListView.addFooterView(serverLayout);
    }


    /**
     * Tapping the reference button opens the reference text in a web view, or shows a toast if
     * there is none; the praise rows from showPraises go into referMoreLayout.
     */
    private void addFlightFooter() {
        View referFilght = getLayoutInflater().inflate(R.layout.what_new_one, null);
        referFilght.findViewById(R.id.plane_hotel_detail_refer_filght).setOnClickListener(this);
        referMoreLayout = (LinearLayout) referFilght.findViewById(R.id.plane_hotel_detail_refertitle_more_img);
        referTitleText = (TextView) referFilght.findViewById(R.id.plane_hotel_detail_refertitle_text);
        detailListView.addFooterView(referFilght);
    }

    private void addNoticeFooter() {
        // This local shadows the noticeText field, which keeps the header TextView that bindData
        // fills with labels.
        View noticeText = getLayoutInflater().inflate(R.layout.wonderful_play_detail_notice, null);
        priceLayout = (LinearLayout) noticeText.findViewById(R.id.wonderfull_play_scenic_price);
        detailListView.addFooterView(noticeText);
    }


    @Override
    @OnClick({2131625389, 2131625394, 2131625558, 2131625551})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trasparent_topbar_right_collect:
            case R.id.plane_hotel_set_detail_buy:
                // pendingDate is null until the first calendar reply, and handleDate then waits
                // for it or requests it.
                handleDate(pendingDate);
                break;
            case R.id.trasparent_topbar_right_share:
              finish();
                break;
            // Switches the notice between all lines and four lines and changes the toggle text to
            // match; requestLayout makes the new line limit be measured.
            case R.id.plane_hotel_set_detail_price:
                if (priceExpandState == MODE_HIDE) {
                    priceLayoutText.setMaxLines(Integer.MAX_VALUE);
                    priceText.setText(R.string.status_club_active_end);
                    priceExpandState = MODE_SHOW;
                } else {
                    priceLayoutText.setMaxLines(4);
                    priceText.setText(R.string.status_bar_notification_info_overflow);
                    priceExpandState = MODE_HIDE;
                }
                priceLayoutText.requestLayout();
                break;
            case R.id.wonderful_play_notice_title: // 点按钮，跳VIP详情
                NavigationHelper.openVipOpen(this, null);
                break;
            case R.id.iv_jianto: // 点赞
                // Rapid repeat taps are dropped, so that one praise is not sent twice.
                if(ClickGuard.isFastClick()){
                    return;
                }
                boolean userLogin = AppPrefs.isLoggedIn(getApplicationContext());
                if (userLogin) {
                    if (null != detail) {
                        // A status of "AVAILABLE" sends 1 and "DELETED" sends 0; any other status
                        // sends nothing. The result arrives as message 7, which reloads the
                        // detail.
                        if ("AVAILABLE".equals(detail.status)) {
                            clubManager.submitPraise(detail.lineId, "LINELSUP", 1); // 赞
                        } else if ("DELETED".equals(detail.status)) {
                            clubManager.submitPraise(detail.lineId, "LINELSUP", 0); // 取消赞
                        }
                    }
                } else {
                    NavigationHelper.openLoginForResult(this);
                }
                break;
            case R.id.plane_hotel_detail_refer_filght:
                // Each link of the chain is null-checked before the text is read; an empty text
                // also leads to the toast.
                if(null==detail||null==detail.referenceInfo||StringUtils.isEmpty(detail.referenceInfo.text)){
                    ToastUtil.show(this,getString(R.string.label_no_more_neednow));
                }else{
                    NavigationHelper.openWebViewWithTitle(this,getString(R.string.title_invoices_list),ImageUtil.formatContent(detail.referenceInfo.text));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the personage screen for ticketInfo.targetId only when detail and ticketInfo exist and
     * ticketInfo.id is positive; an id of 0 does nothing.
     */
    private void callService() {
        if (null != detail && null != detail.ticketInfo) {
            if (detail.ticketInfo.id > 0) {
                NavigationHelper.openCatePersonage(this, detail.ticketInfo.targetId + "");
            }
        }
    }

    private void requestDate() {
        // detailId needs a loaded detail; the other two guards allow at most one calendar request
        // at a time and none after data is cached.
        if (null != detail && !requestingDate && null == pendingDate) {
            requestingDate = true;
            travelManager.loadAttention(detail.detailId);
        }
    }

    private void bindData(LineDetail line) {
        // onMessageReceived calls this only with a non-null line, which the dereferences below
        // depend on.
        this.detail = line;

        if (null != detail) {
            praiseIcon.setSelected("AVAILABLE".equals(detail.status));
        }

        if (!initialized) {
            initialized = true;
            // Everything inside this block is bound from the first reply only; later replies with
            // a changed image, price, notice, tags or author leave these views as they were.
            ImageLoaderHelper.displayImage(topbarLeftLayout,detail.imageUrl, R.drawable.icon_default_215_215, R.drawable.icon_default_215_215,
                    R.drawable.icon_default_215_215, ImageScaleType.EXACTLY, -1, -1,-1);
            priceValueText.setText(detail.price);
            // The pre-draw listener is registered after the notice text is set, so it reads the
            // line count of this text once it has been laid out.
            ViewTreeObserver vto = priceLayoutText.getViewTreeObserver();
            priceLayoutText.setText(detail.notice);
            ScenicHotelSetPreDrawListener listener = new ScenicHotelSetPreDrawListener(this);
            vto.addOnPreDrawListener(listener);
            //标签拼接
            List<TagItem> tagItems = detail.tags;
            if (tagItems != null) {
                // Joins only the non-empty tag names with "·". For example, names "A", "" and "B"
                // give "A·B", with no separator for the empty entry.
                StringBuilder spot = new StringBuilder();
                for (int i = 0; i < tagItems.size(); i++) {
                    if (!TextUtils.isEmpty(tagItems.get(i).name)){
                        if(spot.length() > 0){
                            spot.append("·");
                        }
                        spot.append(tagItems.get(i).name);
                    }
                }
                expandableText.setText(spot.toString());
            }
            // The labels are joined in the same way and shown in the header's noticeText view.
            List<String> notes=detail.labels;
            if (notes!=null){
                StringBuilder label=new StringBuilder();
                for (int i=0;i<notes.size();i++){
                    if (!TextUtils.isEmpty(notes.get(i))){
                        if (label.length() > 0){
                            label.append("·");
                        }
                        label.append(notes.get(i));
                    }
                }
                noticeText.setText(label.toString());
            }
            if (null != detail.author) {
                topbarRight.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(detail.author.avatarUrl)) {
                    topbarLeftIcon.setImageResource(R.drawable.icon_default_150_150);
                } else {
                    ImageLoaderHelper.displayImage(topbarLeftIcon, detail.author.avatarUrl,R.drawable.icon_default_150_150,
                            R.drawable.icon_default_150_150,
                            R.drawable.icon_default_150_150,
                            ImageScaleType.EXACTLY, -1, -1, 180);
                }
                // The badge shows the author's age from DateUtils.getAge, and its background is
                // the female one only for "FEMALE" and the male one for any other gender.
                topbarRightText.setText(String.valueOf(DateUtils.getAge(detail.author.birthday)));
                topbarRightText.setBackgroundResource("FEMALE".equals(detail.author.gender) ? R.drawable.icon_sex_woman_bg : R.drawable.icon_sex_man_bg);
                if (!StringUtils.isEmpty(detail.author.nickname)) {
                    topbarTitle.setText(detail.author.nickname);
                } else {
                    topbarTitle.setText("");
                }
                // Only bit value 2 of flags is tested. For example, flags 3 gives 3 & 2 = 2, so
                // the icon is visible; flags 1 gives 0, so it is gone.
                if (0 != (detail.author.flags & 2L)) {
                    topbarLikeIcon.setVisibility(View.VISIBLE);
                } else {
                    topbarLikeIcon.setVisibility(View.GONE);
                }
            } else {
                // INVISIBLE rather than GONE keeps the space of the author block in the header.
                topbarRight.setVisibility(View.INVISIBLE);
                topbarLeftIcon.setVisibility(View.INVISIBLE);
                topbarTitle.setVisibility(View.INVISIBLE);
            }
        }
        // 标题
        scenicLabel.setText(StringUtils.nullToEmpty(detail.scenicName));
        expandableLayoutText.setText(StringUtils.nullToEmpty(detail.description));
        // The screen title gets the same scenic name as the header label.
        titleLabel.setText(StringUtils.nullToEmpty(detail.scenicName));

        // Hotels and praises are shown only for this type, because the layouts they fill exist
        // only when initListHeaders added the SCENIC_HOTEL header.
        if ("SCENIC_HOTEL".equals(type)) {
            if (null != detail.hotels) {
                showHotels(detail.hotels);
            }
            if (null != detail.praises) {
                showReferences(detail.praises);
            }
        }
        // 服务热线
        if (detail.servicePhones != null && detail.servicePhones.size() > 0) {
            // 多服务电话
            showServicePhones(detail.servicePhones);
        }

        // showPraises and showServiceInfo run on every reply, even when their data is null;
        // showPraises then only clears its layout.
        showPraises(detail.referenceInfo);

        showServiceInfo(detail.ticketInfo);

        if (null != detail && null != detail.travelNotes) {
            // Each note's day items are bound before the list is handed to the adapter.
            for (TravelNote day : detail.travelNotes) {
                TravelDetailViews.bindDayItems(day, day.days);
            }
            detailAdapter.setItems(detail.travelNotes);
        }
    }

    private void showReferences(List<CityGridItem> references) {
        // Cleared first so that a reload replaces the rows instead of adding to them; each row
        // gets its own listener that holds its item.
        recommendLayout.removeAllViews();
        for (int i = 0; i < references.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.cell_package_set_reference, null);
            ((ImageView) item.findViewById(R.id.wonderful_play_detail_plan_remark)).setImageResource(R.mipmap.scenic);
            ((TextView) item.findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img)).setText(TextUtils.isEmpty(references.get(i).name) ? "" : references.get(i).name);
            ((TextView) item.findViewById(R.id.cell_planesetdetail_hotel_title)).setText(TextUtils.isEmpty(references.get(i).subtitle) ? "" : references.get(i).subtitle);
            final CityGridItem reference = references.get(i);
            item.setOnClickListener(new ScenicSpotClickListener(this,reference));
            recommendLayout.addView(item);
        }
    }
    private void showHotels(List<HotelItem> hotels) {
        // Clears and refills in the same way as showReferences, with the hotel icon and the name
        // and title of each hotel.
        bottomUserLayout.removeAllViews();
        for (int i = 0; i < hotels.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.cell_package_set_reference, null);
            ((ImageView) item.findViewById(R.id.wonderful_play_detail_plan_remark)).setImageResource(R.mipmap.hotel);
            ((TextView) item.findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img)).setText(TextUtils.isEmpty(hotels.get(i).name) ? "" : hotels.get(i).name);
            ((TextView) item.findViewById(R.id.cell_planesetdetail_hotel_title)).setText(TextUtils.isEmpty(hotels.get(i).title) ? "" : hotels.get(i).title);
            final HotelItem hotel = hotels.get(i);
            item.setOnClickListener(new HotelClickListener(this,hotel));
            bottomUserLayout.addView(item);
        }
    }

    private void showServicePhones(List<String> phones) {
        // Fills the notice footer's layout with one row per phone. Each row is labelled with the
        // prefix followed by the number, and its call view gets a listener that holds that number.
        priceLayout.removeAllViews();
        // add更多服务电话view
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < phones.size(); i++) {
            String phone = phones.get(i);
            View view = View.inflate(getApplicationContext(), R.layout.item_visitor_list_header, null);
            ((TextView) view.findViewById(R.id.tv_order_total_price)).setText("客服电话" + phone);
            View callPhone = view.findViewById(R.id.tv_order_count_content);
            callPhone.setOnClickListener(new TextClickListener(this,phone));
            priceLayout.addView(view, layoutParam);
        }

    }
    private void showPraises(PraiseInfo praises) {
        // Cleared even when praises is null, so a reply without praise items leaves the flight
        // footer empty instead of showing old rows.
        referMoreLayout.removeAllViews();
        if (null != praises) {
            if (null != praises.items) {
                List<PraiseItem> list = praises.items;//点赞条目
                for (int i = 0; i < list.size(); i++) {
                    View praise = getLayoutInflater().inflate(R.layout.cell_live_detail_praise, null);
                    TextView sexText = (TextView) praise.findViewById(R.id.cell_live_detail_appraise_user_sex);//性别
                    TextView contentText = (TextView) praise.findViewById(R.id.cell_need_know_title);//内容
                    sexText.setText(TextUtils.isEmpty(list.get(i).sex) ? "" : list.get(i).sex);
                    contentText.setText(TextUtils.isEmpty(list.get(i).content) ? "" : list.get(i).content);
                    referMoreLayout.addView(praise);
                }
            }
        }
    }

    /**
     * 底部服务信息，为空时隐藏整块
     */
    private void showServiceInfo(ServiceInfo info) {
        // Each of the four fields is shown only when it is non-empty and is otherwise set to GONE.
        if (null != info) {
            if (!StringUtils.isEmpty(info.phone)) {
                servicePhoneText.setVisibility(View.VISIBLE);
                servicePhoneText.setText(info.phone);
            } else {
                servicePhoneText.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.title)) {
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(info.title);
            } else {
                labelText.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(info.imageUrl)) {
                detailTitleImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(detailTitleImage, info.imageUrl, R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        ImageScaleType.EXACTLY, -1, -1, 180);
            } else {
                detailTitleImage.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(info.address)) {
                scenicText.setVisibility(View.VISIBLE);
                scenicText.setText(info.address);
            } else {
                scenicText.setVisibility(View.GONE);
            }
        } else {
            // Nothing sets bottomContent back to VISIBLE, so once it is hidden it stays hidden for
            // later binds on this screen.
            bottomContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Runs for every message, including calendar replies, whether or not loadDetail showed a
        // dialog.
        dismissProgressDialog();
        switch (msg.what) {
            case 7:   // 点赞结果，重新加载详情
                // Reloads the detail, which shows the dialog again; bindData then refreshes the
                // praise state from the new status.
                loadDetail();
                break;
            case 8:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            case 262145:   //加载套餐详情
                LineDetail line = (LineDetail) msg.obj;
                // A null detail is ignored. On success the calendar request starts right after
                // binding, so the data is usually ready before the user taps buy.
                if (null != line) {
                    bindData(line);
                    requestDate();
                }
                break;
            case 4194306:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            case 262161: // 拿到日期数据
                // The flag is cleared before handleDate is replayed, otherwise handleDate would
                // only set pendingDateSelect again.
                requestingDate = false;
                pendingDate = (CalendarData) msg.obj;
                if (pendingDateSelect) {
                    pendingDateSelect = false;
                    handleDate(pendingDate);
                }
                break;
            case 262162:   //拿到数据失败
                // Clearing the flag lets the next buy tap call requestDate again, since
                // pendingDate is still null.
                requestingDate = false;
                ToastUtil.show(this, getString(R.string.error_text_getline_startdate));
                break;
            default:
                break;
        }
    }

    private void handleDate(CalendarData calendarData) {
        // Worked case: a buy tap during the calendar request sets the flag; the reply then calls
        // this method again with the data, and the picker opens.
        if (requestingDate) {
            pendingDateSelect = true;
        } else {
            if (null == calendarData) {
                requestDate();
            } else {
                // The picker gets the start date, version and date map from the cached data, and
                // its result returns to onActivityResult under REQUEST_SELECT_DATE.
                NavigationHelper.openCalendarSelectWithDates(this,
                        calendarData.info.startDate,
                        calendarData.version,
                        null,
                        calendarData.dateMap,
                        REQUEST_SELECT_DATE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //listView滑动到最上面改变色值
        if (firstVisibleItem == 0) {
            lineImage.setImageResource(R.drawable.scenic_detail_shoucang);
            praiseIcon.setImageResource(R.drawable.top_praise_white_bgselector);
            if(null!=detail){
                // The praise icon's selection is set again after its image is replaced, so it
                // keeps matching detail.status.
                praiseIcon.setSelected("AVAILABLE".equals(detail.status));
            }
            topbarContainer.setBackgroundColor(0);
            titleText.setText("");
        } else {
            if (firstVisibleItem >= 1) {
                lineImage.setImageResource(R.drawable.arrow_back_gray);
                praiseIcon.setImageResource(R.drawable.top_priase_selected);
                if(null!=detail){
                    praiseIcon.setSelected("AVAILABLE".equals(detail.status));
                }
                // Once scrolled past the header, the bar becomes opaque with dark icons, and the
                // title shows the price.
                topbarContainer.setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
                if(null!=detail){
                    titleText.setText(detail.price);
                }
            }
        }
    }
    @ViewInject(R.id.buy_close_btn)
    private ListView listView;
    /**
     * Injected from the same id as the collect button that onCreate gives its click listener.
     */
    @ViewInject(R.id.trasparent_topbar_right_collect)
    private RelativeLayout topbarContainer;
    @ViewInject(R.id.ll_xian)
    private ImageView lineImage;
    @ViewInject(R.id.tv_guide_strong_title)
    private TextView titleText;
    /**
     * Its id matches the praise case in onClick, and its selected state follows whether
     * detail.status is "AVAILABLE".
     */
    @ViewInject(R.id.iv_jianto)
    private ImageView praiseIcon;
    @ViewInject(R.id.buy_close_btn)
    private ListView detailListView;
    @ViewInject(R.id.tv_title)
    private TextView titleLabel;
}
