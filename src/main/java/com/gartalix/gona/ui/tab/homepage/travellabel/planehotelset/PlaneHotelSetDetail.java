/*
 * Shows a package product's detail screen. onCreate reads the product id from the launch intent
 * and asks TravelRequest for the detail. onMessageReceived then handles results by message code:
 * it binds the LineDetail into the views once and requests the bookable-date calendar. Booking
 * taps go through bookSku, which uses the loading and pendingBooking flags to wait on a date
 * request already in flight and then opens the calendar picker. onActivityResult turns a picked
 * date into an order screen or a login prompt. The praise button submits through ClubPostPresenter
 * according to the detail's status, and onScrollChanged switches the top bar between a transparent
 * and a solid look as the page scrolls past the bar's height.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.CalendarData;
import com.gartalix.gona.json.model.line.HotelHeader;
import com.gartalix.gona.json.model.line.HotelItem;
import com.gartalix.gona.json.model.line.LineDetail;
import com.gartalix.gona.json.model.line.PlanInfo;
import com.gartalix.gona.json.model.line.PraiseInfo;
import com.gartalix.gona.json.model.line.PraiseItem;
import com.gartalix.gona.json.model.line.TagItem;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.view.ObservableScrollView;

import java.util.List;

/**
 * 类：PlaneHotelSetDetail
 * 功能：套餐详情
 */
@Deprecated
public class PlaneHotelSetDetail extends BaseActivity implements View.OnClickListener, ObservableScrollView.ScrollChangeListener {

    /**
     * Sends the detail request from loadDetail and the bookable-date request from
     * loadBookableDates.
     */
    private com.gartalix.gona.ui.travel.request.TravelRequest travelPresenter;

    /**
     * Sends the praise submission made by the iv_jianto click.
     */
    private com.gartalix.gona.ui.club.post.ClubPostPresenter clubPresenter;
    /**
     * Used only by loadDetail; the booking and order steps use lineDetail.productId instead.
     */
    private long productId;

    /**********************日历选择**********************/
    private static final int REQUEST_SELECT_DATE = 333;

    /**
     * Assigned from the message with code 262145 and null until then, which is why the click,
     * result and scroll handlers check it before use.
     */
    private LineDetail lineDetail;
    /**
     * Calendar data from the message with code 262161; while it is null, bookSku requests it
     * instead of opening the calendar.
     */
    private CalendarData selectedItem;

    @ViewInject(R.id.trasparent_topbar_layout)
    private RelativeLayout topbarLayout;

    /**
     * Holds the long description; the plane_hotel_set_detail_price click switches its line limit
     * between 4 and unlimited.
     */
    @ViewInject(R.id.plane_hotel_set_detail_price_layout)
    TextView descriptionView;

    /**
     * Its text is switched in the same branch as the description's line limit, so label and limit
     * stay paired.
     */
    @ViewInject(R.id.plane_hotel_set_detail_price)
    TextView expandToggle;

    /**
     * Set by the first full bindDetail pass, so later calls only refresh the praise icon. This
     * matters because bindPraises appends cells without clearing, and a second full pass would add
     * them again.
     */
    private boolean dataBound = false;


    @ViewInject(R.id.wonderful_play_detail_bottom_user_name)
    private LinearLayout referenceContainer;


    @ViewInject(R.id.plane_hotel_detail_refertitle_more_img)
    private LinearLayout praiseContainer;


    @ViewInject(R.id.plane_hotel_set_detail_title)
    private ImageView hotelImage;

    @ViewInject(R.id.wonderful_play_geek_recommend)
    private LinearLayout planContainer;

    @ViewInject(R.id.plane_hotel_set_detai_labellayout)
    private TextView labelView;

    @ViewInject(R.id.wonderfull_play_scenic_layout)
    private TextView featureView;

    @ViewInject(R.id.wonderful_play_detail_service_phone_layout)
    private TextView phoneView;

    @ViewInject(R.id.wonderfull_play_scenic_price_text)
    private TextView priceView;

    @ViewInject(R.id.wonderful_play_detail_expandable_nofity)
    private TextView noticeView;

    @ViewInject(R.id.wonderful_play_detail_expandable_text)
    private TextView tagsView;

    @ViewInject(R.id.ll_xian)
    private ImageView backIcon;

    @ViewInject(R.id.iv_jianto)
    private ImageView praiseIcon;

    @ViewInject(R.id.trasparent_topbar_right_collect)
    private RelativeLayout collectLayout;

    @ViewInject(R.id.tv_guide_strong_title)
    private TextView titleView;

    @ViewInject(R.id.wonderfull_play_scenic_label)
    private TextView scenicLabel;

    @ViewInject(R.id.wonderful_play_detail_expandable_layout)
    private TextView detailView;

    @ViewInject(R.id.go_endtime_layout)
    private ObservableScrollView scrollView;

    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView avatarView;

    @ViewInject(R.id.trasparent_topbar_title)
    private TextView userNameView;

    @ViewInject(R.id.trasparent_topbar_right)
    private LinearLayout userInfoLayout;

    @ViewInject(R.id.trasparent_topbar_right_layout)
    private TextView ageView;

    @ViewInject(R.id.trasparent_topbar_right_like)
    private ImageView likeIcon;

    @ViewInject(R.id.trasparent_topbar_left_layout)
    private ImageView backgroundImage;

    @ViewInject(R.id.tv_content_desc)
    private TextView subtitleView;

    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;
    /**
     * Static, so the toggle state is shared by every instance of this activity for as long as the
     * class stays loaded, not reset per screen.
     */
    private static int priceState = STATE_COLLAPSED;

    /**
     * Read from the launch intent under AppPrefs.EXTRA_USER_TYPE, the key launch writes it with.
     */
    private boolean isRefresh = false;

    /**
     * 跳转 <br>
     * 入参　: @param mContext   参数 <br>
     * 入参　: @param productId  参数 <br>
     * 入参　: @param isRefresh  参数 <br>
     * 返回值: void <br>
     */
    public static void launch(Context mContext, long productId, boolean isRefresh) {
        Intent intent = new Intent(mContext, PlaneHotelSetDetail.class);
        // These two keys are the ones onCreate reads back; changing one side alone makes onCreate
        // fall back to -1 or false.
        intent.putExtra(AppPrefs.ID, productId);
        intent.putExtra(AppPrefs.EXTRA_USER_TYPE, isRefresh);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        // Both presenters are built with this activity and loadingHelper before any view exists;
        // they are needed before loadDetail runs at the end of onCreate.
        travelPresenter = new com.gartalix.gona.ui.travel.request.TravelRequest(this, loadingHelper);
        clubPresenter = new com.gartalix.gona.ui.club.post.ClubPostPresenter(this,loadingHelper);
        setContentView(R.layout.person_info);

        // Must follow setContentView: xUtils fills the @ViewInject fields and binds the @OnClick
        // ids from the inflated layout, and the next line already uses scrollView.
        ViewUtils.inject(this);
        scrollView.setScrollViewListener(this);

        // Makes the share view visible; its click, routed through onClick, closes the screen.
        findViewById(R.id.trasparent_topbar_right_share).setVisibility(View.VISIBLE);
        isRefresh = getIntent().getBooleanExtra(AppPrefs.EXTRA_USER_TYPE, false);
        // -1 marks a missing product id. loadDetail checks for exactly this value before
        // loading.
        productId = getIntent().getLongExtra(AppPrefs.ID, -1);

        // Only the detail request starts here; binding and the date request follow from
        // onMessageReceived.
        loadDetail();
    }

    /**
     * 加载详情 <br>
     * 返回值: void <br>
     */
    private void loadDetail() {
        // The dialog opens only when a request is sent. It is closed in onMessageReceived.
        if (-1 != productId) {
            showProgressDialog(getString(R.string.loading_text));
            travelPresenter.loadComments(productId);
        } else {
            ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so after returning from the VIP page opened by the
        // wonderful_play_notice_title click, the notice matches the current VIP state.
        if (AppPrefs.isVip(getApplicationContext())) {
            findViewById(R.id.wonderful_play_notice_title).setVisibility(View.GONE);
        } else {
            findViewById(R.id.wonderful_play_notice_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_DATE:
                if (Activity.RESULT_OK == resultCode) {
                    // -1 is the fallback when the result has no select_date extra; the order opens
                    // only with a real date and a loaded detail.
                    long time = data.getLongExtra("select_date", -1);

                    if (-1 != time && lineDetail != null) {
                        // A logged-in user goes straight to the order screen with the picked time
                        // and the detail's productId.
                        if (AppPrefs.isLoggedIn(getApplicationContext())) {
                            NavigationHelper.openScenicHotelSetOrder(this, time, lineDetail.productId);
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

    @OnClick({
            R.id.plane_reference_hotels_title,
            R.id.plane_hotel_detail_refer_filght, R.id.wonderful_play_notice_title, R.id.plane_hotel_set_detail_buy,
            R.id.wonderful_play_detail_expandable_title,
            R.id.plane_hotel_set_detail_price,
            R.id.plane_hotel_set_detail_title, R.id.trasparent_topbar_right_share,R.id.iv_jianto})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plane_reference_hotels_title:
                // The whole LineDetail goes along as a Serializable extra once loaded; before
                // that, PlaneReferActivity starts with no lineDetail extra.
                Intent intent = new Intent(this, PlaneReferActivity.class);
                if (lineDetail != null) {
                    intent.putExtra("lineDetail", (java.io.Serializable) lineDetail);
                }
                startActivity(intent);
                break;
            case R.id.plane_hotel_set_detail_price:
                // Starting from STATE_COLLAPSED, the first tap limits the description to 4 lines
                // and stores STATE_EXPANDED. The next tap removes the limit and stores
                // STATE_COLLAPSED again.
                if (priceState == STATE_EXPANDED) {
                    descriptionView.setMaxLines(Integer.MAX_VALUE);
                    expandToggle.setText(R.string.status_club_active_end);
                    priceState = STATE_COLLAPSED;
                } else {
                    descriptionView.setMaxLines(4);
                    expandToggle.setText(R.string.status_bar_notification_info_overflow);
                    priceState = STATE_EXPANDED;
                }
                // Asks for a new layout pass so the changed line limit is measured.
                descriptionView.requestLayout();
                break;
            case R.id.trasparent_topbar_right_share:
              finish();
                break;
            case R.id.plane_hotel_detail_refer_filght:
                // Needs a loaded plan with a non-empty outboundTo, which ImageUtil.buildUrl turns
                // into the web page address; otherwise only a toast appears.
                if (lineDetail != null && lineDetail.plan != null && !StringUtils.isEmpty(lineDetail.plan.outboundTo)) {
                    NavigationHelper.openWebViewWithTitle(this, getString(R.string.title_invoices_list), ImageUtil.buildUrl(lineDetail.plan.outboundTo));
                } else {
                    ToastUtil.show(this, getString(R.string.label_no_more_neednow));
                }
                break;
            case R.id.plane_hotel_set_detail_title:
                if ((lineDetail != null) && (lineDetail.praiseInfo != null) &&
                        (lineDetail.praiseInfo.praiseCount <= 0)) {
                }
                break;
            case R.id.wonderful_play_notice_title:
                NavigationHelper.openVipOpen(this, null);
                break;
            case R.id.iv_jianto:
                // A tap that ClickGuard reports as too quick after the previous one is dropped, so
                // a double tap does not send two submissions.
                if(ClickGuard.isFastClick()){
                    return;
                }
                if (AppPrefs.isLoggedIn(getApplicationContext())) {
                    if (lineDetail != null) {
                        // AVAILABLE sends 1 and DELETED sends 0 for the same lineId. Any other
                        // status, or no detail yet, sends nothing. The icon's selected state
                        // follows AVAILABLE in bindDetail and onScrollChanged.
                        if ("AVAILABLE".equals(lineDetail.status)) {
                            clubPresenter.submitPraise(lineDetail.lineId, "LINELSUP", 1);
                        } else if ("DELETED".equals(lineDetail.status)) {
                            clubPresenter.submitPraise(lineDetail.lineId, "LINELSUP", 0);
                        }
                    }
                } else {
                    NavigationHelper.openLoginForResult(this);
                }
                break;
            case R.id.plane_hotel_set_detail_buy:
                // The buy view and the expandable title share the same booking path.
                bookSku(selectedItem);
                break;
            case R.id.wonderful_play_detail_expandable_title:
                bookSku(selectedItem);
                break;
            default:
                break;
        }
    }

    /**
     * True while a bookable-date request is out; set in loadBookableDates and cleared by the
     * 262161 and 262162 messages.
     */
    private boolean loading = false;
    /**
     * Holds a booking tap made while loading is true, so the 262161 handler can continue it once
     * the dates arrive.
     */
    private boolean pendingBooking = false;

    private void loadBookableDates() {
        // Sends a request only when the detail is loaded, none is in flight and no calendar data
        // is held. For example, right after the detail binds, selectedItem is null and the request
        // goes out; once dates are held, a call only dismisses the progress dialog.
        if (lineDetail != null && !loading && selectedItem == null) {
            loading = true;
            travelPresenter.loadAttention(lineDetail.productId);
        } else {
            dismissProgressDialog();
        }
    }

    private void bookSku(CalendarData item) {
        // A request is in flight, so the tap is parked in pendingBooking and replayed by the
        // 262161 handler.
        if (loading) {
            pendingBooking = true;
        } else if(item == null){
            // The request started here does not set pendingBooking, so the calendar opens only on
            // a later tap after the dates arrive.
            loadBookableDates();
        } else {
            // Opens the picker with the calendar's start date, version and dateMap; the choice
            // returns to onActivityResult under REQUEST_SELECT_DATE.
            NavigationHelper.openCalendarSelectWithDates(this, item.info.startDate, item.version, null, item.dateMap, REQUEST_SELECT_DATE);
        }
    }

    private void bindDetail(final LineDetail lineDetail) {
      
        // Reads the field, not the parameter; onMessageReceived assigns the field before calling,
        // so both point to the same object. It runs on every call, ahead of the dataBound guard.
        if (this.lineDetail != null) {
            if ("AVAILABLE".equals(this.lineDetail.status)) {
                praiseIcon.setSelected(true);
            } else {
                praiseIcon.setSelected(false);
            }
        }
        
        // Everything below binds only once per activity, even if another detail message arrives.
        if (dataBound) {
            return;
        }
        dataBound = true;
        ImageLoaderHelper.displayImage(backgroundImage, lineDetail.coverUrl,
                R.drawable.icon_default_215_215,
                R.drawable.icon_default_215_215,
                R.drawable.icon_default_215_215,
                ImageScaleType.EXACTLY, -1, -1, -1);

        // Without a user, the avatar, name and user layout become INVISIBLE, so they keep their
        // space in the bar.
        if (lineDetail.user != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(lineDetail.user.avatarUrl)) {
                avatarView.setImageResource(R.drawable.icon_default_150_150);
            } else {
                ImageLoaderHelper.displayImage(avatarView, lineDetail.user.avatarUrl,
                        R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        ImageScaleType.EXACTLY, -1, -1, 180);
            }
            // The age badge's background is the woman style only for gender "FEMALE"; every other
            // value, including null, gets the man style.
            ageView.setText(String.valueOf(DateUtils.getAge(lineDetail.user.birthday)));
            ageView.setBackgroundResource("FEMALE".equals(lineDetail.user.gender) ? R.drawable.icon_sex_woman_bg :
                    R.drawable.icon_sex_man_bg);
            if (!StringUtils.isEmpty(lineDetail.user.nickname)) {
                userNameView.setText(lineDetail.user.nickname);
            } else {
                userNameView.setText("");
            }
            // Bit 2 of flags decides the badge: flags 3 gives 3 & 2 = 2 and shows it, flags 1
            // gives 0 and hides it.
            if ((lineDetail.user.flags & 2) != 0) {//为达人
                likeIcon.setVisibility(View.VISIBLE);
            } else {
                likeIcon.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.trasparent_topbar_left).setVisibility(View.INVISIBLE);
            findViewById(R.id.trasparent_topbar_title).setVisibility(View.INVISIBLE);
            userInfoLayout.setVisibility(View.INVISIBLE);
        }

        priceView.setText(lineDetail.title);
        scenicLabel.setText(StringUtils.nullToEmpty(lineDetail.subtitle));
        detailView.setText(StringUtils.nullToEmpty(lineDetail.detailText));

        List<TagItem> tags = lineDetail.tags;
        if (tags != null) {
            // Non-empty names are joined with "·". For example, ["A","B"] and ["A","B",""] both
            // give "A·B".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                if (!TextUtils.isEmpty(tags.get(i).name)) {
                    if (sb.length() > 0) {
                        sb.append("·");
                    }
                    sb.append(tags.get(i).name);
                }
            }
            tagsView.setText(sb.toString());
        }

        // Notices are joined like the tags, skipping empty entries, so ["x", "", "y"] shows "x·y".
        List<String> notices = lineDetail.notices;
        if (notices != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < notices.size(); i++) {
                if (!TextUtils.isEmpty(notices.get(i))) {
                    if (sb.length() > 0) {
                        sb.append("·");
                    }
                    sb.append(notices.get(i));
                }
            }
            noticeView.setText(sb.toString());
        }


        // The observer is taken before the text changes, and the listener is added after setText,
        // so it is called before the next draw with the new description in place.
        final ViewTreeObserver viewTreeObserver = descriptionView.getViewTreeObserver();

        descriptionView.setText(lineDetail.description);
        viewTreeObserver.addOnPreDrawListener(new HotelDetailPreDrawListener(this));

        TextView referHotelView = (TextView) findViewById(R.id.plane_hotel_detail_refer_hotels);
        LinearLayout plane = (LinearLayout) findViewById(R.id.plane_reference_hotels_title);
        // With reference hotels, the row routes taps to onClick's plane_reference_hotels_title
        // case and shows a right arrow; without them, the text view is only disabled.
        if (lineDetail.referenceHotels != null && lineDetail.referenceHotels.size() > 0) {
            plane.setOnClickListener(this);
            ((TextView) findViewById(R.id.plane_hotel_detail_refer_hotels))
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.mipmap.arrow_righ_gray_bg, 0);
        } else {
            referHotelView.setEnabled(false);
            referHotelView.invalidate();
        }

        // Each section binds only when the detail carries its data, so missing parts keep the
        // layout's defaults.
        if (lineDetail.header != null) { // 酒店
            bindHotelHeader(lineDetail.header);
        }

        if (lineDetail.hotels != null) { // 酒店
            bindReferenceHotels(lineDetail.hotels);
        }

        if (lineDetail.highlights != null && lineDetail.highlights.size() > 0) {
            showStringList(lineDetail.highlights);
        }

        if (lineDetail.plan != null) { // 行程
            bindPlanTrips(lineDetail.plan);
        }


        if (lineDetail.praiseInfo != null) {
            bindPraises(lineDetail.praiseInfo);
        }

        // The subtitle goes to both scenicLabel and subtitleView; null becomes an empty string in
        // each.
        subtitleView.setText(StringUtils.nullToEmpty(lineDetail.subtitle));
    }

    private void showStringList(List<String> items) {
    }

    private void bindHotelHeader(HotelHeader header) {
        // Each of phone, label, image and feature text shows only when non-empty and is set to
        // GONE otherwise, so missing fields take no space.
        if (header != null) { // 头部
            if (!StringUtils.isEmpty(header.phone)) {
                phoneView.setVisibility(View.VISIBLE);
                phoneView.setText(header.phone);
            } else {
                phoneView.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(header.label)) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(header.label);
            } else {
                labelView.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(header.imageUrl)) {
                hotelImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(hotelImage, header.imageUrl,
                        R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        R.drawable.icon_default_150_150,
                        ImageScaleType.EXACTLY, -1, -1, 180);
            } else {
                hotelImage.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(header.featureText)) {
                featureView.setVisibility(View.VISIBLE);
                featureView.setText(header.featureText);
            } else {
                featureView.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.wonderful_play_detail_bottom_content)
                    .setVisibility(View.GONE);
        }
    }

    private void bindPraises(PraiseInfo praiseInfo) {
        // Inflates one cell per item and appends it to praiseContainer without removing earlier
        // cells; the dataBound guard keeps this from running twice. Empty sex or title fields show
        // as empty text.
        if (praiseInfo.items != null) {
            List<PraiseItem> items = praiseInfo.items;
            for (int i = 0; i < items.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.cell_live_detail_praise,
                        null);
                TextView content = (TextView) view.findViewById(R.id.cell_live_detail_appraise_user_sex);
                content.setText(TextUtils.isEmpty(items.get(i).sex) ? "" : items.get(i).sex);
                TextView title = (TextView) view.findViewById(R.id.cell_need_know_title);
                title.setText(TextUtils.isEmpty(items.get(i).title) ? "" : items.get(i).title);
                praiseContainer.addView(view);
            }
        }
    }


    private void bindPlanTrips(PlanInfo plan) {
        // Cleared first so that binding again yields exactly one outbound and one return row.
        planContainer.removeAllViews();
        View view = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set,
                null);
        TextView name = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_address_arrive1);
        name.setText("去程：");

        // The outbound row's texts are filled only when outboundFrom is non-empty; otherwise the
        // row is still added, showing just its label.
        if (!TextUtils.isEmpty(plan.outboundFrom)) {
            TextView orgView = (TextView) view.findViewById(R.id.cell_need_know_content);
            orgView.setText(TextUtils.isEmpty(plan.outboundFrom) ? "" : plan.outboundFrom);
            TextView dstView = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_address_departure1);
            dstView.setText(TextUtils.isEmpty(plan.outboundTo) ? "" : plan.outboundTo);
            TextView outboundFlightNo = (TextView) view.findViewById(R.id.wonderful_play_detail_flight_title);
            outboundFlightNo.setText(TextUtils.isEmpty(plan.outboundFlight) ? "" : plan.outboundFlight);

            TextView outboundTrafficType = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_traffic_type1);
            outboundTrafficType.setText(TextUtils.isEmpty(plan.outboundTraffic) ? "" : plan.outboundTraffic);
        }

        planContainer.addView(view);
        view = getLayoutInflater().inflate(R.layout.cell_plane_hotel_set,
                null);
        TextView returnName = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_address_arrive1);
        returnName.setText("返程：");

        // The return row depends on returnFlight rather than on the return places.
        if (!TextUtils.isEmpty(plan.returnFlight)) {
            TextView orgView = (TextView) view.findViewById(R.id.cell_need_know_content);
            orgView.setText(TextUtils.isEmpty(plan.returnFrom) ? "" : plan.returnFrom);
            TextView dstView = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_address_departure1);
            dstView.setText(TextUtils.isEmpty(plan.returnTo) ? "" : plan.returnTo);
            TextView returnFlightNo = (TextView) view.findViewById(R.id.wonderful_play_detail_flight_title);
            returnFlightNo.setText(TextUtils.isEmpty(plan.returnFlight) ? "" : plan.returnFlight);

            TextView returnTrafficType = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_traffic_type1);
            returnTrafficType.setText(TextUtils.isEmpty(plan.returnTraffic) ? "" : plan.returnTraffic);
        }

        //如果有参考酒店
        if (lineDetail.referenceHotels != null && lineDetail.referenceHotels.size() > 0) {

        } else { //显示机票时间信息
            // Without reference hotels, the return row also shows returnTime, or the
            // label_default_plane_info string when it is empty, and makes that time view visible.
            StringBuilder returnTime = new StringBuilder();
            TextView returnTime1 = (TextView) view.findViewById(R.id.wonderful_play_detail_plan_time_arrive1);
            returnTime.append(TextUtils.isEmpty(plan.returnTime) ? (getString(R.string.label_default_plane_info)) : plan.returnTime);
            returnTime1.setText(returnTime.toString());
            view.findViewById(R.id.wonderful_play_detail_plan_time_arrive1).setVisibility(View.VISIBLE);
        }

        planContainer.addView(view);

    }

    private void bindReferenceHotels(List<HotelItem> hotels) {
        // Clearing first keeps exactly one cell per hotel if this list is bound again.
        referenceContainer.removeAllViews();
        for (int i = 0; i < hotels.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.cell_package_set_reference, null);
            ImageView icon = (ImageView) view.findViewById(R.id.wonderful_play_detail_plan_remark);
            icon.setImageResource(R.mipmap.hotel);
            TextView text = (TextView) view.findViewById(R.id.plane_hotel_set_detail_refer_hotel_right_img);
            text.setText(TextUtils.isEmpty(hotels.get(i).name) ? "" : hotels.get(i).name);
            TextView titleView = (TextView) view.findViewById(R.id.cell_planesetdetail_hotel_title);
            titleView.setText(TextUtils.isEmpty(hotels.get(i).title) ? "" : hotels.get(i).title);
            // Each cell's listener gets the item of its own row, so a tap refers to that row's
            // hotel.
            final  HotelItem mItem = hotels.get(i);
            view.setOnClickListener(new HotelClickListener(this, mItem));
            referenceContainer.addView(view);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        // Closes the progress dialog for every message, whatever its code, before handling it.
        dismissProgressDialog();
        switch (msg.what) {
            // Code 7 starts the detail request again; codes 8 and 4194306 show the error text that
            // StringUtils picks for msg.arg1.
            case 7:
                loadDetail();
                break;
            case 8:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            case 262145: // 详情返回
                // A null detail skips both binding and the date request.
                lineDetail = (LineDetail) msg.obj;
                if (lineDetail != null) {
                    bindDetail(lineDetail);
                    // Requests the dates right after binding, so a later buy tap usually finds
                    // selectedItem ready.
                    loadBookableDates();
                }
                break;
            case 262161: // 可选日期返回
                loading = false;
                // Clears loading first so that the bookSku replay below opens the calendar instead
                // of parking the tap again.
                selectedItem = (CalendarData) msg.obj;
                if (pendingBooking) {
                    pendingBooking = false;
                    bookSku(selectedItem);
                }
                break;
            case 262162: // 可选日期获取失败
                // Clearing loading lets the next booking tap start a new request.
                loading = false;
                ToastUtil.show(this, getString(R.string.error_text_getline_startdate));
                break;
            case 4194306:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            default:
                break;
        }
    }

    /**
     * 监听滑动滚动时候的变化改变颜色 <br>
     *
     * @param scrollView
     * @param l
     * @param t
     * @param oldl
     * @param oldt       参数 <br>
     *                   返回值: void <br>
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        // Past the top bar's measured height, the bar turns solid with the title and a gray back
        // arrow. For a 150 px bar, t = 151 gives the solid look, while t = 150 stays transparent
        // with no title.
        if (t > topbarLayout.getMeasuredHeight()) {
            backIcon.setImageResource(R.drawable.arrow_back_gray);
            praiseIcon.setImageResource(R.drawable.top_priase_selected);
            //根据详情返回来的状态显示是否点赞
            if (lineDetail != null) {
                if("AVAILABLE".equals(lineDetail.status)){
                    praiseIcon.setSelected(true);
                }else{
                    praiseIcon.setSelected(false);
                }
            }
            collectLayout.setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
            if (lineDetail != null) {
                titleView.setText(lineDetail.title);
            }
        }
        else {
            backIcon.setImageResource(R.drawable.scenic_detail_shoucang);
            praiseIcon.setImageResource(R.drawable.top_praise_white_bgselector);
            if (lineDetail != null) {
                if("AVAILABLE".equals(lineDetail.status)){
                    praiseIcon.setSelected(true);
                }else{
                    praiseIcon.setSelected(false);
                }
            }
            collectLayout.setBackgroundColor(Color.TRANSPARENT);
            titleView.setText("");
        }

    }

}
