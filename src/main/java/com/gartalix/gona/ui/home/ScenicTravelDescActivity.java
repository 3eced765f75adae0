/*
 * Shows the detail page for one scenic spot, hotel or restaurant, picked by the type string and
 * numeric id carried in the launching Intent. onCreate injects the views, starts the detail
 * request through ScenicDetailLoader and sets up a map with gestures and controls disabled.
 * Results arrive later as Messages in onMessageReceived, which binds the detail, shows empty or
 * error states, opens the picture viewer, updates the like state or swaps the map for a
 * screenshot. The fields detail, likeStatus and likeNum are shared by binding, the like-button
 * handler and the scroll handler. The activity forwards its create, resume, pause, save and
 * destroy callbacks to the MapView.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.config.AppConstants;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.model.api.scenic.ScenicDetail;
import com.gartalix.gona.model.api.scenic.ScenicPageRequest;
import com.gartalix.gona.model.api.scenic.ScenicPicture;
import com.gartalix.gona.model.api.scenic.ScenicPictureList;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.views.ScenicDetailLoader;
import com.gartalix.gona.view.ObservableScrollView;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the back, more, like and recommender views, as the map
 * screenshot callback, and as the scroll listener that restyles the top bar.
 */
public class ScenicTravelDescActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapScreenShotListener, ObservableScrollView.ScrollChangeListener {

    /**
     * Message what value that onMessageReceived answers by capturing the map image.
     */
    private static final int SCREENSHOT_MSG = 65537;
    private static final int REQUEST_ONE = 1;
    private static final int REQUEST_TWO = 2;
    private static final long TIMEOUT_MS = 1000L;
    static int sMode = ScenicTravelDescActivity.REQUEST_ONE;
    ScenicDetailLoader scenicDetailLoader;
    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView topBarBack;
    @ViewInject(R.id.trasparent_topbar_title)
    private TextView topBarTitle;
    @ViewInject(R.id.iv_more_bmp)
    private ImageView moreButton;
    @ViewInject(R.id.ll_root_entityshop)
    private LinearLayout entityShopRoot;
    @ViewInject(R.id.club_popular_like_num)
    private TextView likeCount;

    private LayoutInflater inflater;
    /**
     * -1 marks a missing id extra; onCreate then shows an error toast and skips the rest of setup.
     */
    long scenicId = -1L;
    String type = null;
    /**
     * Seeded from the loaded detail's praise fields and then changed by each praise result, so the
     * count on screen is kept locally rather than reloaded.
     */
    private String likeStatus;
    private int likeNum;
    private AbsListView.LayoutParams layoutParams;
    @ViewInject(R.id.jp_travel_scenic_top_layout)
    private RelativeLayout topLayout;
    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView topBarBackIcon;
    @ViewInject(R.id.trasparent_topbar_layout)
    private RelativeLayout topBarLayout;
    @ViewInject(R.id.trasparent_topbar_right_like)
    private ImageView likeButton;
    @ViewInject(R.id.myScrollView)
    private ObservableScrollView scrollView;
    @ViewInject(R.id.readmore_btn)
    TextView readMoreButton;
    UiSettings uiSettings;
    @ViewInject(R.id.iv_map_image)
    private ImageView mapScreenshotView;
    @ViewInject(R.id.map)
    private MapView mapView;
    private AMap map;
    @ViewInject(R.id.iv_picture)
    private ImageView pictureView;
    @ViewInject(R.id.tv_jia_title)
    private TextView titleView;
    @ViewInject(R.id.scenicdetials_lvyouka_name_tv)
    private TextView nameView;
    @ViewInject(R.id.tv_masterRecommend)
    private TextView masterRecommendView;
    @ViewInject(R.id.tv_province)
    private TextView provinceView;
    @ViewInject(R.id.tv_level)
    private TextView levelView;
    @ViewInject(R.id.tv_location)
    private TextView locationView;
    @ViewInject(R.id.tv_jia_desc)
    TextView descView;
    @ViewInject(R.id.tv_bigshot_title)
    private TextView bigshotTitleView;
    @ViewInject(R.id.iv_bigshot_head_icon)
    private ImageView bigshotHeadView;
    /**
     * Stays null until a detail with a place is bound; navigateToScenic falls back to the default
     * center in that case.
     */
    private LatLng location;
    /**
     * Null until a detail load succeeds; the like handler and the scroll handler check it before
     * reading it.
     */
    ScenicDetail detail;

    @ViewInject(R.id.travel_jia_masterRecommend_include)
    private View masterRecommendSection;
    @ViewInject(R.id.tv_jia_scennictitle)
    private TextView scenicTitleView;
    @ViewInject(R.id.travel_jia_hotel_include)
    private View hotelSection;

    /**
     * Used by onClick to submit the like or unlike request for the current detail.
     */
    private ClubPostPresenter praiseHelper;

    /**
     * Puts the type under "type" and the id under AppPrefs.ID, the keys onCreate reads back. Only
     * SCENIC, HOTEL and RESTAURANT change the section title, level text and like request; any
     * other type leaves those as they are.
     */
    public static void start(Context context, String type, long scenicId) {
        Intent intent = new Intent(context, ScenicTravelDescActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(AppPrefs.ID, scenicId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hasTitleBar = false;
        setContentView(R.layout.jp_travel_scenic_map);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        scenicId = getIntent().getLongExtra(AppPrefs.ID, -1L);

        praiseHelper = new ClubPostPresenter(this, loadingHelper);

        // Injection must come before any @ViewInject field is touched, including scrollView and
        // mapView below.
        ViewUtils.inject(this);
        if (scenicId == -1L) {
            ToastUtil.show(this, getString(R.string.server_error_PARAMETER_ERROR));

        } else {
            scrollView.setScrollViewListener(this);
            initViews();
            // Must run after injection (mapView is injected) and before initMap, which calls
            // getMap().
            mapView.onCreate(savedInstanceState);
            initMap();
        }
    }

    /**
     * The null check makes repeat calls reuse the same map. Every gesture and control is turned
     * off so the map works as a still picture; taps reach the click listeners set in initViews
     * instead.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
        }
    }

    /**
     * Needs map, location and detail.place to be non-null, which holds because bindDetail calls it
     * only inside its place check. The camera is centered first, then zoomed to level 14, and the
     * marker shows the name with the address as its snippet.
     */
    private void showLocationOnMap() {
        map.moveCamera(CameraUpdateFactory.changeLatLng(location));
        map.moveCamera(CameraUpdateFactory.zoomTo(14));
        map.addMarker(new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location_marker)).title(detail.name).snippet(detail.place.address));
        map.setOnMapLoadedListener(new ScenicMapLoadedListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Asynchronous: the image comes back through onMapScreenShot on this activity.
     */
    private void takeMapScreenshot() {
        map.getMapScreenShot(this);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // A null bitmap leaves the live map showing; otherwise the map is hidden and the still
        // image takes its place.
        if (bitmap != null) {
            mapView.setVisibility(View.GONE);
            mapScreenshotView.setVisibility(View.VISIBLE);
            mapScreenshotView.setImageBitmap(bitmap);
        }
    }

    /**
     * The progress dialog opened here is closed by the first message of any kind that reaches
     * onMessageReceived.
     */
    private void initViews() {
        showProgressDialog(getString(R.string.loading_text));
        topBarBack.setOnClickListener(this);
        bigshotTitleView.setOnClickListener(this);
        bigshotHeadView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        scenicDetailLoader = new ScenicDetailLoader(this, loadingHelper);

        inflater = LayoutInflater.from(this);
        likeButton.setOnClickListener(this);

        // Only HOTEL shows the hotel section; a type matching no branch leaves the title and hotel
        // section as the layout defines them.
        if ("SCENIC".equals(type)) {
            scenicTitleView.setText(getString(R.string.scenic_travel_introduce));
            hotelSection.setVisibility(View.GONE);
        } else if ("HOTEL".equals(type)) {
            scenicTitleView.setText(getString(R.string.scenic_travel_hotel));
            hotelSection.setVisibility(View.VISIBLE);
        } else if (("RESTAURANT".equals(type))) {
            scenicTitleView.setText(getString(R.string.scenic_travel_eat));
            hotelSection.setVisibility(View.GONE);
        }
        // The request result comes back later as a Message, so nothing below may depend on detail
        // yet.
        scenicDetailLoader.getScenicDetail(scenicId, type);

        // The share button sits inside the hotel include, so it is looked up through that
        // include's view.
        TextView shareTv = (TextView) findViewById(R.id.travel_jia_hotel_include).findViewById(R.id.hoteldetails_readmore_btn);
        shareTv.setOnClickListener(new ScenicTravelDescShareClickListener(this));
        mapView.setOnClickListener(new ScenicTravelDescClickListener(this));
        mapScreenshotView.setOnClickListener(new ScenicTravelDescActionListener(this));
    }

    /**
     * If no place was bound, the default center is used, so the external map always gets
     * coordinates.
     */
    final void navigateToScenic() {
        if (location == null)
            location = AppConstants.DEFAULT_CENTER;

        NavigationHelper.openGuGeMap(this, location.latitude, location.longitude);
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Runs for every message, including like results and the screenshot request.
        dismissProgressDialog();

        switch (msg.what) {
            // A successful load with a null object shows the empty view rather than binding.
            case 458753:
                detail = (ScenicDetail) msg.obj;
                if (detail != null) {
                    bindDetail(detail);
                } else {
                    showEmptyView();
                }
                break;
            // Load failure; arg1 holds the error code that picks the error state.
            case 458754:
                showLoadError(msg.arg1);
                break;
            // Answer to the picture request made when the more button is tapped.
            case 458757:
                showPictures((ScenicPictureList) msg.obj);
                break;
            case 458758:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            case 7:
                updateLikeState((PraiseResult) msg.obj);
                break;
            case 8:
                ToastUtil.show(this, StringUtils.getErrorMessage(getApplicationContext(), msg.arg1));
                break;
            case SCREENSHOT_MSG:
                takeMapScreenshot();
                break;
        }
    }

    /**
     * Example: likeNum 5 and status AVAILABLE gives 6 with the button selected; DELETED gives 4,
     * and from 0 it stays 0 because of the clamp. Any other status is stored but leaves the count
     * unchanged, and a null result or empty status changes nothing.
     */
    private void updateLikeState(PraiseResult result) {
        if (result == null || StringUtils.isEmpty(result.status)) {
            return;
        }

        likeStatus = result.status;
        likeButton.setSelected("AVAILABLE".equals(result.status));

        if (likeStatus.equals("AVAILABLE")) {
            likeNum++;
            likeCount.setText("" + likeNum);
        } else if (likeStatus.equals("DELETED")) {
            likeNum--;

            if (likeNum < 0)
                likeNum = 0;

            likeCount.setText("" + likeNum);
        }
    }

    private void showEmptyView() {
        showErrorView(entityShopRoot, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
    }

    /**
     * Error code 4101 selects the network-unavailable state; every other code selects the general
     * network error. Both attach a reload listener.
     */
    private void showLoadError(int errorCode) {
        ContentStateHolder.ContentState state = 4101 == errorCode ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET;
        showErrorView(entityShopRoot, state, "", "", "",
                new ScenicTravelDescReloadListener(this));
    }

    private void bindDetail(ScenicDetail detail) {
        likeStatus = detail.praiseStatus;
        likeNum = detail.praiseCount;

        // A detail with no praise status hides the like button, and onClick also ignores taps
        // while likeStatus is empty.
        if (likeStatus != null) {
            likeButton.setSelected("AVAILABLE".equals(likeStatus));
        } else {
            likeButton.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(detail.name)) {//景点名称
            titleView.setText(detail.name);
        } else {
            titleView.setText("");
        }

        likeCount.setText("" + likeNum);

        // With both present the text reads province, a middle dot, city and a trailing space, for
        // example "A·B "; with only a province it shows just the province.
        if (!TextUtils.isEmpty(detail.province)) {//省份
            if (!TextUtils.isEmpty(detail.city)) {
                provinceView.setText(detail.province + "·" + detail.city + " ");
            } else {
                provinceView.setText(detail.province);
            }
        } else {
            provinceView.setText("");
        }

        // With an empty level, levelView keeps whatever text it already had.
        if (!StringUtils.isEmpty(detail.level)) {//等级
            showStarLevel(detail.level);
        }

        if (!StringUtils.isEmpty(detail.description)) {//描述
            descView.setText(detail.description);
        }

        // Without a place no marker is added and location stays null.
        if (detail.place != null) {
            if (!StringUtils.isEmpty(detail.place.address)) {//位置
                locationView.setText(detail.place.address.toString());
            }

            location = new LatLng(detail.place.latitude, detail.place.longitude);
            showLocationOnMap();
        }

        if (detail.masterRecommend == null) {
            masterRecommendSection.setVisibility(View.GONE);
        } else {
            masterRecommendSection.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(detail.masterRecommend.title)) {//title
                bigshotTitleView.setText(detail.masterRecommend.title);
            }

            if (!StringUtils.isEmpty(detail.masterRecommend.nickName)) {//nick name
                nameView.setText(detail.masterRecommend.nickName);
            }

            if (!StringUtils.isEmpty(detail.masterRecommend.reason)) {//推荐理由
                masterRecommendView.setText(detail.masterRecommend.reason);
            }

            // An empty avatar falls back to the default head image, so a reused view never shows a
            // stale picture.
            if (!StringUtils.isEmpty(detail.masterRecommend.avatar)) {
                ImageLoaderHelper.displayImage(bigshotHeadView,
                        detail.masterRecommend.avatar, R.drawable.ic_default_head, R.drawable.ic_default_head, R.drawable.ic_default_head,
                        ImageScaleType.EXACTLY, -1, -1, 180);
            } else {
                bigshotHeadView.setImageResource(R.drawable.ic_default_head);
            }
        }
        // The cover URL goes through ImageUtil.getImageUrl first, while the avatar URL above is
        // used as given.
        if (!StringUtils.isEmpty(detail.coverUrl)) { //大框图片地址
            ImageLoaderHelper.displayImage(pictureView, ImageUtil.getImageUrl(detail.coverUrl), R.drawable.icon_default_310_180, R.drawable.icon_default_310_180, R.drawable.icon_default_310_180,
                    ImageScaleType.EXACTLY, -1, -1, -1);
        } else {
            pictureView.setImageResource(R.drawable.icon_default_310_180);
        }
        // A description of more than four lines is cut to four and the read-more button is shown;
        // otherwise the button is hidden.
        if (descView.getLineCount() > 4) {
            descView.setMaxLines(4);
            readMoreButton.setVisibility(View.VISIBLE);
        } else {
            readMoreButton.setVisibility(View.GONE);
        }

        readMoreButton.setOnClickListener(new ScenicTravelDescExpandListener(this));
    }

    /**
     * Maps TWO_STAR to FIVE_STAR onto labels; scenic spots use one set of strings, hotels and
     * restaurants share another. Other levels or types leave the text unchanged.
     */
    private void showStarLevel(String str) {
        if ("SCENIC".equals(type)) {
            if (str.equals("TWO_STAR")) {
                levelView.setText(getString(R.string.type_scenic_two_star));
            } else if (str.equals("THREE_STAR")) {
                levelView.setText(getString(R.string.type_scenic_three_star));
            } else if (str.equals("FOUR_STAR")) {
                levelView.setText(getString(R.string.type_scenic_four_star));
            } else if (str.equals("FIVE_STAR")) {
                levelView.setText(getString(R.string.type_scenic_five_star));
            }
        } else if ("HOTEL".equals(type) || ("RESTAURANT".equals(type))) {
            if (str.equals("TWO_STAR")) {
                levelView.setText(getString(R.string.scenic_travel_two_star));
            } else if (str.equals("THREE_STAR")) {
                levelView.setText(getString(R.string.scenic_travel_three_star));
            } else if (str.equals("FOUR_STAR")) {
                levelView.setText(getString(R.string.scenic_travel_four_star));
            } else if (str.equals("FIVE_STAR")) {
                levelView.setText(getString(R.string.scenic_travel_five_star));
            }
        }
    }

    protected int pageNum = 1;
    protected int pageSize = 10;

    /**
     * Always asks for page 1 with 10 items for the current id and type; the list returns as a
     * message and is shown by showPictures.
     */
    private void loadPictures() {

        ScenicPageRequest request = new ScenicPageRequest();
        request.pageNo = 1;
        request.pageSize = 10;
        request.id = scenicId;
        request.type = type;
        scenicDetailLoader.getPictureList(request);
    }

    /**
     * A null or empty list only shows a "no more pictures" toast. Otherwise each picture URL is
     * converted with ImageUtil.getImageUrl, keeping server order, and the viewer opens at index 0.
     */
    private void showPictures(ScenicPictureList list) {
        if (list == null || list.pictures == null || list.pictures.size() == 0) {
            ToastUtil.show(this, getString(R.string.label_no_more_pictures));
            return;
        }

        ArrayList<String> pictures = new ArrayList<>(list.pictures.size());
        String pictureUrl;

        for (ScenicPicture p : list.pictures) {
            pictureUrl = ImageUtil.getImageUrl(p.url);
            pictures.add(pictureUrl);
        }

        NavigationHelper.openBigImage(context, pictures, 0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.iv_more_bmp:
                loadPictures();
                break;
            case R.id.trasparent_topbar_left:
                onBackPressed();
                break;
            case R.id.trasparent_topbar_right_like:
                // The order matters: a fast double tap is dropped first, then a logged-out user is
                // sent to login, and only then are detail and likeStatus checked.
                if (ClickGuard.isFastDoubleClick()) {
                    return;
                }

                if (!AppPrefs.isLoggedIn(getApplicationContext())) {
                    NavigationHelper.openLoginForResult(this);
                    return;
                }
                if (detail == null || StringUtils.isEmpty(likeStatus)) {
                    return;
                }
                // AVAILABLE sends action 1 and DELETED sends 0. The target code depends on the
                // type: VIEWSUP for scenic spots, HOTELSUP for hotels, RESTAURANT for restaurants.
                // An unknown type sends nothing.
                if ("AVAILABLE".equals(likeStatus)) {
                    if ("SCENIC".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "VIEWSUP", 1);
                    } else if ("HOTEL".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "HOTELSUP", 1);
                    } else if ("RESTAURANT".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "RESTAURANT", 1);
                    }
                } else if ("DELETED".equals(likeStatus)) {
                    if ("SCENIC".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "VIEWSUP", 0);
                    } else if ("HOTEL".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "HOTELSUP", 0);
                    } else if ("RESTAURANT".equals(type)) {
                        praiseHelper.submitPraise(detail.id, "RESTAURANT", 0);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Example: if the top layout measures 600 px, scrolling to y = 601 gives an opaque bar
        // with the name as title and the white like icon; at y = 600 or less the bar stays
        // transparent with no title. The selected state is reapplied after each icon change.
        if (y > topLayout.getMeasuredHeight()) {
            topBarBackIcon.setImageResource(R.drawable.arrow_back_gray);
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
            likeButton.setImageResource(R.drawable.top_praise_white_bgselector);
            if (detail != null) {
                topBarTitle.setText(detail.name);
                likeButton.setSelected("AVAILABLE".equals(likeStatus));

            }
        } else {
            topBarBackIcon.setImageResource(R.drawable.scenic_arrow_back_white);
            // Color 0 is fully transparent, so the header image shows through the bar.
            topBarLayout.setBackgroundColor(0);
            topBarTitle.setText("");
            likeButton.setImageResource(R.drawable.top_praise_selector);
            if (detail != null) {
                likeButton.setSelected("AVAILABLE".equals(likeStatus));
            }
        }
    }
}
