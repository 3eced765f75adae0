/*
 * Shows the detail page of one club activity. The activity id and a boolean flag come from the
 * launching Intent, and ClubPostPresenter is asked for the detail. The reply comes back through
 * onMessageReceived, which fills the header, prices, labels, member avatars, notice rows and a
 * WebView once, then refreshes only the price, buy button and praise state on later replies.
 * activityDetail is read by the scroll listener, which swaps the top bar style once the header
 * scrolls away. The click handler also reads it, gating like, buy, call and profile actions on the
 * detail being present and often on login.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.model.club.ActivityMember;
import com.gartalix.gona.net.model.club.NeedKnowItem;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.view.ObservableScrollView;
import com.gartalix.gona.view.imgpager.ImgPagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubPopularDetailActivity extends BaseFragmentActivity implements ObservableScrollView.ScrollChangeListener {

    @ViewInject(R.id.club_popular_scrollview)
    private ObservableScrollView scrollView;
    @ViewInject(R.id.trasparent_topbar_layout)
    private RelativeLayout topBarLayout;
    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView topBarBackIcon;
    @ViewInject(R.id.trasparent_topbar_title)
    private TextView topBarTitle;

    @ViewInject(R.id.trasparent_topbar_right_like)
    private ImageView topBarLikeButton;

    @ViewInject(R.id.wonderful_play_header_layout)
    private RelativeLayout headerLayout;

    @ViewInject(R.id.wonderful_play_scenic_head)
    private ImageView scenicHeadImage;
    @ViewInject(R.id.wonderful_play_scenic_user_name)
    private TextView scenicUserName;
    @ViewInject(R.id.club_popular_people_layout)
    private LinearLayout peopleLayout;
    @ViewInject(R.id.wonderful_play_top_img_pager)
    private ImgPagerView topImagePager;

    @ViewInject(R.id.club_popular_title)
    private TextView titleText;
    @ViewInject(R.id.club_popular_price)
    private TextView priceText;
    @ViewInject(R.id.club_popular_vip_price)
    private TextView vipPriceText;
    @ViewInject(R.id.club_popular_label_layout)
    private LinearLayout labelLayout;
    @ViewInject(R.id.club_popular_topic)
    private TextView topicText;
    @ViewInject(R.id.club_popular_time)
    private TextView timeText;
    @ViewInject(R.id.club_popular_people_num)
    private TextView peopleNumText;
    @ViewInject(R.id.club_popular_like_num)
    private TextView likeNumText;

    @ViewInject(R.id.club_popular_phone)
    private TextView phoneText;
    @ViewInject(R.id.club_popular_phone_call)
    private TextView phoneCallButton;

    @ViewInject(R.id.club_popular_detail_webview)
    private WebView detailWebView;
    @ViewInject(R.id.plane_hotel_set_detail_price)
    private TextView detailPriceText;
    @ViewInject(R.id.plane_hotel_set_detail_buy)
    private TextView buyButton;

    @ViewInject(R.id.club_popular_detail_bottom_image)
    private ImageView bottomImage;
    @ViewInject(R.id.club_popular_detail_needknow)
    private TableLayout needKnowTable;

    /**
     * Read from the Intent with a default of -1; while it stays -1, requestDetail shows a
     * parameter error instead of querying.
     */
    private long activityId;
    /**
     * Passed unchanged to loadActivityDetail on every request.
     */
    private boolean activityTypeFlag;

    private ClubPostPresenter presenter;

    /**
     * Set by the first showDetail call so fillViews runs once; later replies, such as the one
     * fetched after each praise, would otherwise add label cells, avatars and notice rows again
     * and reload the WebView.
     */
    private boolean detailLoaded = false;

    /**
     * Null until the first non-null detail reply; the click handler and scroll listener check it
     * before use.
     */
    private ActivityDetail activityDetail;
    /**
     * Holds every notice item of the detail, not just the up to three rows shown, and is handed
     * whole to the notice list screen.
     */
    private List<NeedKnowItem> needKnowList = new ArrayList<NeedKnowItem>();

    /**
     * Stores the id under AppPrefs.ID and the flag under "type", the two keys onCreate reads back.
     */
    public static void launch(Context context, long actId, boolean type) {
        Intent intent = new Intent(context, ClubPopularDetailActivity.class);
        intent.putExtra(AppPrefs.ID, actId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_popular_detail);
        ViewUtils.inject(this);

        findViewById(R.id.plane_hotel_set_detail_price_layout).setVisibility(View.VISIBLE);

        // Presenter replies arrive as Messages on loadingHelper and are handled in
        // onMessageReceived.
        presenter = new ClubPostPresenter(this, loadingHelper);

        scrollView.setScrollViewListener(this);
        initWebView();
        activityId = getIntent().getLongExtra(AppPrefs.ID, -1);
        activityTypeFlag = getIntent().getBooleanExtra("type", false);
        requestDetail();

        // Like and buy stay disabled until a detail arrives: showDetail enables like, and
        // updateBuyButton enables buy only for a START state.
        topBarLikeButton.setEnabled(false);
        topBarLikeButton.invalidate();

        buyButton.setEnabled(false);
        buyButton.invalidate();
    }

    private void initWebView() {
        WebSettings webSettings = detailWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);         // 支持js

        webSettings.setBuiltInZoomControls(true);       // 设置缩放
        webSettings.setDisplayZoomControls(false);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);     // 支持内容重新布局
        webSettings.setLoadWithOverviewMode(true);                  // 自适应屏幕
        // Page navigation inside the detail WebView goes through ClubPopularWebViewClient.
        detailWebView.setWebViewClient(new ClubPopularWebViewClient(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a VIP status changed on another screen hides or shows the
        // open-VIP entry when the user comes back.
        if (AppPrefs.isVip(this)) {
            findViewById(R.id.club_popular_vip_open).setVisibility(View.GONE);
        } else {
            findViewById(R.id.club_popular_vip_open).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Called first for every message, whatever its kind.
        onContentReady();
        switch (msg.what) {
            case 131123: {
                // A null detail is treated as a failure and shown as a toast built from the error
                // code in msg.arg1.
                activityDetail = (ActivityDetail)msg.obj;
                if (activityDetail != null) {
                    showDetail(activityDetail);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("type", "俱乐部活动");
                    map.put("pid", String.valueOf(activityDetail.id));
                    map.put("name", activityDetail.title);
                    // Records a detail view with the activity id and title each time a detail
                    // reply arrives, including refreshes after a praise.
                    Analytics.onEvent(this, "See_Details", map);
                } else {
                    ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                }
            }
            break;
            case 131124:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            // Praise reply: the new status is stored and reflected on the like button, then the
            // detail is requested again so the praise count comes from the server; showDetail then
            // stops at detailLoaded after updating the count.
            case 7: {
                PraiseResult result = (PraiseResult)msg.obj;
                if (result != null) {
                    activityDetail.praiseState = result.status;
                    topBarLikeButton.setSelected("AVAILABLE".equals(result.status) ? true : false);
                }
                requestDetail();
            }
            break;
            case 8:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            default:
                break;
        }

    }

    /**
     * Only START enables the button and gives it the main color. FULL, NOTSTART and END disable it
     * with a gray background and a state label. Any other value, including null, leaves the button
     * as it was.
     */
    private void updateBuyButton(String actState){
        if ("FULL".equals(actState)) {
            buyButton.setEnabled(false);
            buyButton.setText(getString(R.string.active_state_full));
            buyButton.setBackgroundColor(getResources().getColor(R.color.gray_BE));
        } else  if ("NOTSTART".equals(actState)){
            buyButton.setEnabled(false);
            buyButton.setText(getString(R.string.active_state_nostart));
            buyButton.setBackgroundColor(getResources().getColor(R.color.gray_BE));
        } else if ("END".equals(actState)) {
            buyButton.setEnabled(false);
            buyButton.setText(getString(R.string.active_state_end));
            buyButton.setBackgroundColor(getResources().getColor(R.color.gray_BE));
        } else if ("START".equals(actState)) {
            buyButton.setEnabled(true);
            buyButton.setBackgroundColor(getResources().getColor(R.color.main));
        }
        buyButton.invalidate();
    }

    private void requestDetail() {
        if (-1 != activityId) {
            showProgressDialog("");
            presenter.loadActivityDetail(activityId, activityTypeFlag);
        } else {
            setTitle(getString(R.string.error_params));
        }
    }

    /**
     * Runs on every detail reply. The steps before the detailLoaded check refresh buy state,
     * price, like state and count; the rest runs only the first time.
     */
    private void showDetail(ActivityDetail detail) {

        updateBuyButton(detail.state);

        if (AppPrefs.isVip(getApplicationContext())) {        // VIP会员，显示会员价
            // A VIP user sees memberPrice in the bottom bar, everyone else sees price.
            detailPriceText.setText(StringUtils.formatPrice(detail.memberPrice));
        } else {
            detailPriceText.setText(StringUtils.formatPrice(detail.price));
        }

        topBarLikeButton.setEnabled(true);
        topBarLikeButton.invalidate();
        // The like button is selected exactly when praiseState equals "AVAILABLE".
        topBarLikeButton.setSelected("AVAILABLE".equals(detail.praiseState) ? true : false);
        likeNumText.setText(detail.praiseCount + "");

        if (detailLoaded) {
            return;
        }
        detailLoaded = true;

        fillViews(detail);
    }

    private void fillViews(ActivityDetail detail) {

        // Must be set before fillNeedKnow, which reads the needKnows list from this field.
        activityDetail = detail;

        ImageLoaderHelper.displayImage(scenicHeadImage, detail.userAvatar, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, 250, 250, 180);
        scenicUserName.setText(detail.userName);

        List<String> imgs = new ArrayList<String>();
        // The pager gets a single page, the cover image, so its indicator is hidden.
        imgs.add(detail.coverUrl);
        topImagePager.setImgs(imgs);
        topImagePager.setPageIndicatorVisible(View.INVISIBLE);

        titleText.setText(detail.title);
        // The title area shows the member price large and the regular price with a non-member
        // suffix.
        priceText.setText(StringUtils.formatPrice(detail.memberPrice));
        vipPriceText.setText(StringUtils.formatPrice(detail.price) + "/非会员");

        // Expects detail.labels to be non-null; an empty list adds no cells. Every label but the
        // last gets a "·" separator, so labels A, B, C give cells "A·", "B·", "C".
        List<ActivityLabel> labels = detail.labels;
        int labelNum = labels.size();
        for (int i = 0; i < labelNum; i++) {
            TextView cell = new TextView(getApplicationContext());
            if (i == labelNum - 1) {
                cell.setText(labels.get(i).name);
            } else {
                cell.setText(labels.get(i).name + "·");
            }
            cell.setTextColor(getResources().getColor(R.color.neu_999999));
            cell.setTextSize(12);
            labelLayout.addView(cell);
        }

        // A missing topic or a topic with an empty name shows empty text.
        topicText.setText(detail.topic == null ? "" : (TextUtils.isEmpty(detail.topic.name) ? "" : detail.topic.name));
        phoneText.setText(getString(R.string.label_string_call_service) + (TextUtils.isEmpty(detail.servicePhone) ? "" : detail.servicePhone));
        // activityTime is taken as epoch milliseconds and shown as year.month.day.
        timeText.setText(DateUtils.formatMillis(detail.activityTime, "yyyy.MM.dd"));
        likeNumText.setText(detail.praiseCount + "");

        // Measured width at this moment; before the row has been measured it is 0, which makes num
        // 0 and shows no avatars.
        int width = peopleLayout.getMeasuredWidth();
        int image_width = ScreenUtils.dipToPx(getApplicationContext(), 45);
        int margin = 16;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(image_width, image_width);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (detail.members != null && detail.members.size() > 0) {
            // 按可用宽度限制显示的头像个数
            image_width += margin;
            // Each slot counts 45dp plus 16px. For example, on a 1080px-wide row at density 3, a
            // slot is 135 + 16 = 151px and 1080 / 151 = 7, so at most 7 avatars show, fewer if
            // there are fewer members.
            int num = width / image_width;
            num = detail.members.size() > num ? num : detail.members.size();
            for (int i = 0; i < num; i++) {
                ActivityMember bean = detail.members.get(i);

                LinearLayout layout = new LinearLayout(getApplicationContext());
                layout.setLayoutParams(linearParams);
                layout.setPadding(8, 0, 8, 0);
                layout.setGravity(Gravity.CENTER);
                ImageView imageView = new ImageView(getApplicationContext());
                imageView.setLayoutParams(imageParams);
                // Members without an avatar URL get the default icon directly, without a load
                // request.
                if (!TextUtils.isEmpty(bean.headUrl)) {
                    ImageLoaderHelper.displayImage(imageView, bean.headUrl, R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                            R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, 250, 250, 180);
                } else {
                    imageView.setImageResource(R.drawable.icon_default_128_128);
                }
                layout.addView(imageView);
                // Inserting at index i keeps avatars in member order, ahead of any children the
                // row already had.
                peopleLayout.addView(layout, i);
            }
        }

        fillNeedKnow();

        // Loaded last, after all native views are filled; the URL is passed through
        // ImageUtil.getFullUrl first.
        detailWebView.loadUrl(ImageUtil.getFullUrl(detail.detailUrl));
    }

    /**
     * Copies all notice items into needKnowList, replacing any earlier content, and renders at
     * most three. For example, 5 items give 3 rows and 2 items give 2. activityDetail.needKnows
     * must be non-null, since addAll rejects null.
     */
    private void fillNeedKnow() {
        needKnowList.clear();
        needKnowList.addAll(activityDetail.needKnows);
        int num = needKnowList.size() >= 3 ? 3 : needKnowList.size();
        for (int i = 0; i < num; i++) {
            TableRow row = new TableRow(getApplicationContext());
            LayoutInflater inflater = getLayoutInflater();
            // Inflating with the row as root attaches the cell to the row and returns the row, so
            // the findViewById lookups below search inside it.
            View cellView = inflater.inflate(R.layout.cell_need_know, row);
            ((TextView) cellView.findViewById(R.id.cell_need_know_title)).setText(TextUtils.isEmpty(needKnowList.get(i).title) ? "" : needKnowList.get(i).title);
            ((TextView) cellView.findViewById(R.id.cell_need_know_content)).setText(TextUtils.isEmpty(needKnowList.get(i).content) ? "" : needKnowList.get(i).content);
            needKnowTable.addView(row);
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The threshold is the header's measured height. Below it, the bar is solid with a gray
        // back arrow and the organiser name as title. Above it, the bar is transparent with a
        // white arrow and no title.
        if (y > headerLayout.getMeasuredHeight()) {
            topBarBackIcon.setImageResource(R.drawable.arrow_back_gray);
            topBarLikeButton.setImageResource(R.drawable.top_praise_white_bgselector);
            if (activityDetail != null) {
                // After the like drawable is swapped, the selected state is applied again from
                // praiseState so the icon keeps showing the current praise.
                topBarLikeButton.setSelected("AVAILABLE".equals(activityDetail.praiseState) ? true : false);
            }
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
            if (activityDetail != null) {
                topBarTitle.setText(activityDetail.userName);
            }
        } else {
            topBarBackIcon.setImageResource(R.drawable.scenic_arrow_back_white);
            topBarLikeButton.setImageResource(R.drawable.top_praise_selector);
            if (activityDetail != null) {
                topBarLikeButton.setSelected("AVAILABLE".equals(activityDetail.praiseState) ? true : false);
            }
            topBarLayout.setBackgroundColor(Color.TRANSPARENT);
            topBarTitle.setText("");
        }
    }

    /**
     * xUtils binds taps on every listed view id to this single handler.
     */
    @OnClick({R.id.trasparent_topbar_left_layout, R.id.trasparent_topbar_right_like, R.id.club_popular_phone_call,
            R.id.club_popular_people_layout, R.id.club_popular_detail_check_more, R.id.plane_hotel_set_detail_buy,
            R.id.wonderful_play_scenic_head, R.id.club_popular_vip_open})

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.club_popular_vip_open:
                // Without a loaded detail the open-VIP entry does nothing; otherwise it logs the
                // tap, then opens the VIP page or login depending on login state.
                if (activityDetail != null) {
                    Analytics.onEvent(this, "ACT_DETAIL_INCHARGE", activityDetail.title);
                    if (AppPrefs.isLoggedIn(getApplicationContext())) {
                        NavigationHelper.openVipOpen(this, "俱乐部活动");
                    } else {
                        NavigationHelper.openLogin(this);
                    }

                }
                break;
            case R.id.trasparent_topbar_left_layout: {
                finish();
                break;
            }
            case R.id.trasparent_topbar_right_like: {
                // Rapid repeat taps are dropped so a single praise request goes out per tap.
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }

                if (activityDetail == null) {
                    return;
                }
                if (AppPrefs.isLoggedIn(getApplicationContext())) {
                    // "AVAILABLE" sends 1 and "DELETED" sends 0; any other praiseState sends
                    // nothing, and the result arrives as message 7 or 8.
                    if ("AVAILABLE".equals(activityDetail.praiseState)) {
                        showProgressDialog("");
                        presenter.submitPraise(activityId, "ACTIVESUP", 1);
                    } else if("DELETED".equals(activityDetail.praiseState)) {
                        showProgressDialog("");
                        presenter.submitPraise(activityId, "ACTIVESUP", 0);
                    }
                } else {
                    NavigationHelper.openLogin(this);
                }
            }
            break;
            case R.id.plane_hotel_set_detail_buy: {
                if (activityDetail == null) {
                    return;
                }
                if (AppPrefs.isLoggedIn(getApplicationContext())) {
                    // Logged-in users go to the apply screen with the whole detail; others are
                    // logged as a sign-up attempt with their user id and sent to login.
                    NavigationHelper.openClubApply(this, activityDetail);
                } else {
                    // 未登录用户点击报名
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("type", "俱乐部活动");
                    map.put("pid", String.valueOf(activityDetail.id));
                    map.put("name", activityDetail.title);
                    map.put("uid", String.valueOf(AppPrefs.getUserId(this)));
                    Analytics.onEvent(this, "Sign_Up", map);

                    NavigationHelper.openLogin(this);
                }
            }
            break;
            case R.id.club_popular_phone_call: {
                // No call is placed without a loaded detail or with an empty service phone.
                if (activityDetail == null || StringUtils.isEmpty(activityDetail.servicePhone)) {
                    return;
                }
                ToastUtil.callPhone(this, activityDetail.servicePhone);
            }
            break;
            case R.id.club_popular_people_layout: {
                // The member list opens even before the detail loads, just without the id and
                // member data extras.
                intent = new Intent(this, ClubActDetailMemberMore.class);
                if (activityDetail != null) {
                    intent.putExtra(AppPrefs.ID, activityDetail.id);
                    intent.putExtra("data", activityDetail.memberInfo);
                }
                startActivity(intent);
            }
            break;
            case R.id.club_popular_detail_check_more: {
                intent = new Intent(this, ActiveDetailNeedKnowActivity.class);
                // needKnowList is an ArrayList, so the cast holds; it carries every notice item,
                // not only the three shown.
                intent.putExtra("data", (Serializable)needKnowList);
                startActivity(intent);
            }
            break;
            case R.id.wonderful_play_scenic_head: {
                // Ids of zero or below are ignored, so no profile opens for them.
                if (activityDetail == null || activityDetail.userId <= 0) {
                    return;
                }
                NavigationHelper.openCatePersonage(this, "" + activityDetail.userId);
            }
            break;
            default:
                break;
        }
    }
}
