/*
 * Shows one hotel's details on a scrolling page with a photo pager, a map, and like controls.
 * initViews reads the hotel id, hides the content and asks HotelApi to load it; the result arrives
 * in onMessageReceived, which stores hotelDetail and hands it to showHotelDetails.
 * showHotelDetails fills the views and the map, then posts a delayed message to the handler;
 * updateLayoutSizes measures the laid-out views and builds the pager pages; onPageChanged sizes
 * the pager and reveals the content. While the page scrolls, onScrollChanged moves the tab strip
 * between two containers and fades the action bar.
 */
package com.gartalix.gona.ui.hotel;

import android.app.Activity;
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
import android.widget.Button;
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
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.config.AppConstants;
import com.gartalix.gona.data.model.hotel.HotelDescInfo;
import com.gartalix.gona.net.model.praise.PraiseResult;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.hotel.api.HotelApi;
import com.gartalix.gona.ui.hotel.api.TextViewUtils;
import com.gartalix.gona.ui.views.MyViewpagerScrollView;
import com.gartalix.gona.ui.views.praise.DownPraiseView;
import com.gartalix.gona.ui.views.praise.PraiseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelDetailsActivity extends BaseActivity implements AMap.OnMapScreenShotListener,
		MyViewpagerScrollView.ScrollListener {
	/**
	 * Message code that onMessageReceived answers by taking a map screenshot.
	 */
	private static final int MSG_TAKE_SCREENSHOT = 0x10001;
	private static final long DELAY_MILLIS = 1000;
	static final int MSG_LAYOUT_READY = 1;
	static final int MSG_PAGER_READY = 2;
	static int sInitialPage = 1;

	/**
	 * The id travels as an intent extra; initViews reads it with a default of 0.
	 */
	public static void start (Context context, long id) {
		Intent intent = new Intent(context,HotelDetailsActivity.class);
		intent.putExtra(AppPrefs.ID,id);
		context.startActivity(intent);
	}

	/**
	 * The four heights below are read from laid-out views in updateLayoutSizes and feed
	 * scrollThreshold, pagerHeight and the action-bar fade.
	 */
	private int screenHeight;
	private int actionBarHeight;
	private int bottomHeight;
	private int tabHeight;
	private int pagerHeight;

	@ViewInject(R.id.left_panel)
	private LinearLayout leftPanel;
	@ViewInject(R.id.sm_titile_bar_left_icon)
	private ImageView titleBarLeftIcon;

	long hotelId;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottomLayout;
	HotelApi presenter;
	@ViewInject(R.id.down_praise_view)
	DownPraiseView downPraiseView;
	@ViewInject(R.id.praise_view)
	PraiseView praiseView;

	@ViewInject(R.id.title)
	private TextView titleText;
	@ViewInject(R.id.secondtitle)
	private TextView subtitleText;

	@ViewInject(R.id.juli)
	private TextView distanceText;

	@ViewInject(R.id.hoteldetails_tel_tv)
	TextView telText;
	@ViewInject(R.id.hoteldetails_address_tv)
	private TextView addressText;
	@ViewInject(R.id.hoteldetails_opentime_tv)
	private TextView openTimeText;

	@ViewInject(R.id.iv_bigshot_head_icon)
	private ImageView bigshotHeadIcon;
	@ViewInject(R.id.scenicdetials_lvyouka_name_tv)
	private TextView lvyoukaName;
	@ViewInject(R.id.scenicdetails_lvyouka_content_tv)
	private TextView lvyoukaContent;

	@ViewInject(R.id.hoteldetails_bottom_price)
	private TextView bottomPrice;

	/**
	 * Set in onMessageReceived before showHotelDetails runs, and read later by updateMap,
	 * updateLayoutSizes and ImagePagerAdapter, so those must not run before the detail has
	 * arrived.
	 */
	HotelDescInfo hotelDetail;
	@ViewInject(R.id.imageLine)
	private ImageView imageLine;


	@ViewInject(R.id.readmore_tv)
	TextView readMoreText;

	@ViewInject(R.id.iv_map_image)
	private ImageView mapImage;
	@ViewInject(R.id.map)
	private MapView mapView;

	private AMap aMap;

	@ViewInject(R.id.scenicdetails_praise_layout)
	private RelativeLayout praiseLayout;

	@ViewInject(R.id.hoteldetails_tel_layout)
	private RelativeLayout telLayout;
	@ViewInject(R.id.hoteldetails_layout)
	private RelativeLayout hotelLayout;
	@ViewInject(R.id.hoteldetails_tel_btn)
	private Button telButton;
	@ViewInject(R.id.hoteldetails_ruzhuxuzhi)
	private View checkInNoticeView;

	@ViewInject(R.id.hoteldetails_ruzhu_view)
	private View checkInView;

	@ViewInject(R.id.ruyuan_title)
	private TextView checkInTitle;

	@ViewInject(R.id.ruyuancontent_layout)
	private TextView checkInContent;

	@ViewInject(R.id.scenicdetails_readmore_btn)
	private Button scenicReadMoreButton;

	@ViewInject(R.id.ll_hotel_detail_recommand_info)
	private View recommendLayout;

	@ViewInject(R.id.tv_bigshot_title)
	private TextView bigshotTitle;

	@ViewInject(R.id.hotel_action_bar_panel)
	RelativeLayout actionBarPanel;

	/**
	 * Becomes the marker position in updateMap; it stays null when the loaded detail has no
	 * location.
	 */
	LatLng hotelLatLng;
	UiSettings uiSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasTitleBar = false;
		setContentView(R.layout.activity_hoteldetails);
		// Must run before initViews, because every @ViewInject field is null until injection.
		ViewUtils.inject(this);
		initViews();
		// The MapView must receive onCreate with the saved state before initMap calls getMap on
		// it.
		mapView.onCreate(savedInstanceState);
		initMap();
	}

	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;
	private List<View> pageViews;
	private LayoutInflater layoutInflater;
	@ViewInject(R.id.tab2)
	private View tabView;
	@ViewInject(R.id.myScrollView)
	private MyViewpagerScrollView scrollView;
	/**
	 * Scroll offset at which the tab strip reaches the action bar; computed in updateLayoutSizes
	 * and compared with y in onScrollChanged.
	 */
	private int scrollThreshold;
	
	/**
	 * The two tab containers: onScrollChanged moves tabView into searchContainer1 once the scroll
	 * passes scrollThreshold, and back into searchContainer2 below it.
	 */
	@ViewInject(R.id.search01)
	private LinearLayout searchContainer1;
	
	@ViewInject(R.id.search02)
	private LinearLayout searchContainer2;

	private void initViews () {
		// A missing extra gives id 0, which is still sent to loadDetail.
		hotelId = getIntent().getLongExtra(AppPrefs.ID, 0);

		// loadingHelper is passed to HotelApi, which posts its results as messages that
		// onMessageReceived handles.
		presenter = new HotelApi(this, loadingHelper);
		layoutInflater = LayoutInflater.from(this);
		pageViews = new ArrayList<View>();
		scrollView.setOnScrollListener(this);
		// On KitKat and older the bar gets a white background at alpha 0, so onScrollChanged can
		// fade it in by alpha; newer versions switch between transparent and white colours
		// instead.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			actionBarPanel.setBackgroundColor(getResources().
					getColor(R.color.white));
			actionBarPanel.getBackground().setAlpha(0);
			actionBarPanel.invalidate();
		} else {
			actionBarPanel.setBackgroundColor(getResources().
					getColor(R.color.transparent));
		}
		// The content stays hidden behind the progress dialog until onPageChanged makes these
		// views visible again.
		bottomLayout.setVisibility(View.INVISIBLE);
		imageLine.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		checkInNoticeView.setVisibility(View.GONE);
		checkInView.setVisibility(View.GONE);

		showProgressDialog("正在加载...");
		presenter.loadDetail(hotelId);
		setListeners();
		mapImage.setOnClickListener(new NavigateClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// praiseLayout is shown only to users who are not logged in; setListeners attaches
		// LoginClickListener to it.
		if (AppPrefs.isLoggedIn(this)){
			praiseLayout.setVisibility(View.GONE);
		} else {
			praiseLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setListeners () {
		orderButton.setOnClickListener(new SignUpClickListener(this));
		readMoreButton.setOnClickListener(new ContactClickListener(this));
		readMoreText.setOnClickListener(new DescriptionToggleListener(this));
		leftPanel.setOnClickListener(new CloseClickListener(this));
		downPraiseView.setOnPraisCheckedListener(new HotelDownPraiseListener(this));
		praiseView.setOnPraisCheckedListener(new HotelPraiseListener(this));
		praiseLayout.setOnClickListener(new LoginClickListener(this));
		telLayout.setOnClickListener(new CopyTextClickListener(this));
		telButton.setOnClickListener(new CopyTextSecondClickListener(this));
	}

	@Override
	public void onMapScreenShot(Bitmap bitmap) {
		// A null screenshot leaves the live MapView in place; otherwise the MapView is hidden and
		// the still image shown instead.
		if (null != bitmap) {
			mapView.setVisibility(View.GONE);
			mapImage.setVisibility(View.VISIBLE);
			mapImage.setImageBitmap(bitmap);
		}
	}

	/**
	 * 赞
	 */
	void praiseHotel(long id, int praise){
		// 判断用户是否登录
		if (AppPrefs.isLoggedIn(this)){
			presenter.submitPraise(id, "HOTELSUP", praise);
		} else {
			NavigationHelper.openLoginForResult(this);
		}
	}
	@ViewInject(R.id.hoteldetails_order_btn)
	private Button orderButton;
	@ViewInject(R.id.hoteldetails_readmore_btn)
	private Button readMoreButton;
	@ViewInject(R.id.hotelcontext)
	TextView contentText;

	/**
	 * getHeight and getLineCount return 0 until a layout pass has happened, so this must run after
	 * showHotelDetails has filled and laid out the views. It also appends pages to pageViews
	 * without clearing it.
	 */
	void updateLayoutSizes(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);

		screenHeight = metric.heightPixels;
		bottomHeight = bottomLayout.getHeight();
		tabHeight = tabView.getHeight();
		actionBarHeight = actionBarPanel.getHeight();
		int statusBarHeight = 0;
		// Reads the system status_bar_height dimension; if the resource id is not found, the
		// status bar counts as 0 pixels.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android" );
		if( resourceId > 0 ){
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		// Example: with screen 1920, status bar 75, bottom 150, tab 120 and action bar 150, the
		// threshold is 1920 - 75 - 150 - 120 - 150 = 1425.
		scrollThreshold = screenHeight - statusBarHeight - bottomHeight - tabHeight
				-actionBarHeight;

		// The same example gives a pager height of 1920 - 75 - 150 = 1695, so a photo fills the
		// screen between the status bar and the bottom bar.
		pagerHeight = screenHeight - statusBarHeight
				- bottomHeight;

		// With no picture URLs, exactly one page is built, and ImagePagerAdapter gives it the
		// default image; otherwise one page is built per URL.
		if (null == hotelDetail.pictureUrls || hotelDetail.pictureUrls.size() == 0){
			for (int i = 0; i < 1; i++){
				View view = layoutInflater.inflate(R.layout.scenicdetails_viewpager_item, null);
				ImageView scenicdetailsPagerImage = (ImageView) view.findViewById(R.id.pagerimage);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						pagerHeight);
				scenicdetailsPagerImage.setLayoutParams(lParams);
				pageViews.add(view);
			}
		} else {
			for (int i = 0; i < hotelDetail.pictureUrls.size(); i++){
				View view = layoutInflater.inflate(R.layout.scenicdetails_viewpager_item, null);
				ImageView scenicdetailsPagerImage = (ImageView) view.findViewById(R.id.pagerimage);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						pagerHeight);
				scenicdetailsPagerImage.setLayoutParams(lParams);
				pageViews.add(view);
			}
		}


		ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// Long descriptions are cut to four lines, and readMoreText is shown so
		// DescriptionToggleListener can expand them.
		if (contentText.getLineCount() > 4){
			contentText.setMaxLines(4);
			readMoreText.setVisibility(View.VISIBLE);
		} else {
			readMoreText.setVisibility(View.GONE);
		}
		// Posts the second delayed step after the pager has its adapter.
		handler.sendEmptyMessageDelayed(MSG_PAGER_READY, 200);
	}

	@Override
	public void onScrollChanged(int y) {
		//每次滚动调整父容器
		
		if (y >= scrollThreshold){
			// The parent check means the tab is moved only when the threshold is crossed, not on
			// every scroll event.
			if (tabView.getParent()!=searchContainer1) {
				searchContainer2.removeView(tabView);
				searchContainer1.addView(tabView);
			}
		}else{
			if (tabView.getParent()!=searchContainer2) {
				searchContainer1.removeView(tabView);
				searchContainer2.addView(tabView);
			}
		}
		
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			if (y - scrollThreshold < 0) {
				actionBarPanel.getBackground().setAlpha(0);
				actionBarPanel.invalidate();
				titleBarLeftIcon.setImageResource(R.drawable.scenic_arrow_back_white);
				downPraiseView.setVisibility(View.VISIBLE);
				praiseView.setVisibility(View.GONE);
			} else {
				// Example with threshold 1425 and action bar 150: y = 1545 gives 0.8, so the
				// background alpha is 204 and the white back arrow stays; y = 1575 gives 1.0, so
				// alpha is 255 with the gray arrow and the top PraiseView.
				float alphaValue = (float) (y - scrollThreshold) / actionBarHeight;
				if (alphaValue >= 0.9 && alphaValue <= 1.0) {
					titleBarLeftIcon.setImageResource(R.drawable.arrow_back_gray);
					downPraiseView.setVisibility(View.GONE);
					praiseView.setVisibility(View.VISIBLE);
					actionBarPanel.getBackground().setAlpha((int) (alphaValue * 255));
					actionBarPanel.invalidate();
				} else if (alphaValue < 0.9) {
					titleBarLeftIcon.setImageResource(R.drawable.scenic_arrow_back_white);
					downPraiseView.setVisibility(View.VISIBLE);
					praiseView.setVisibility(View.GONE);
					actionBarPanel.getBackground().setAlpha((int) (alphaValue * 255));
					actionBarPanel.invalidate();
				} else if (alphaValue > 1.0) {
					titleBarLeftIcon.setImageResource(R.drawable.arrow_back_gray);
					downPraiseView.setVisibility(View.GONE);
					praiseView.setVisibility(View.VISIBLE);
					actionBarPanel.getBackground().setAlpha(255);
					actionBarPanel.invalidate();
				}
			}
		} else {
			// At or below the threshold the bar is transparent and shows the white arrow with
			// downPraiseView; above it the bar is white and shows the gray arrow with praiseView.
			if (y - scrollThreshold <= 0) {
				actionBarPanel.setBackgroundColor(getResources().
						getColor(R.color.transparent));
				titleBarLeftIcon.setImageResource(R.drawable.scenic_arrow_back_white);
				downPraiseView.setVisibility(View.VISIBLE);
				praiseView.setVisibility(View.GONE);
			} else {
				actionBarPanel.setBackgroundColor(getResources().
						getColor(R.color.white));
				titleBarLeftIcon.setImageResource(R.drawable.arrow_back_gray);
				downPraiseView.setVisibility(View.GONE);
				praiseView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Pages come from the pageViews list that updateLayoutSizes builds. Each page view is itself
	 * the page key, so isViewFromObject compares by identity.
	 */
	class ImagePagerAdapter extends PagerAdapter{

		private List<View> pages;

		public ImagePagerAdapter(List<View> pages){
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Position indexes pictureUrls directly; this works because updateLayoutSizes made
			// exactly one page per URL.
			ImageView pageImg = (ImageView) pages.get(position).findViewById(R.id.pagerimage);
			if (null != hotelDetail.pictureUrls && hotelDetail.pictureUrls.size() != 0){
				// 显示图片
				ImageLoaderHelper.displayImage(
						pageImg, ImageUtil.getImageUrl(hotelDetail.pictureUrls.get(position)),
						R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334, R.drawable.icon_default_750_1334,
						ImageScaleType.EXACTLY, -1, -1, -1);
			} else {
				pageImg.setImageResource(R.drawable.icon_default_750_1334);
			}
			// Removing the page from the container first keeps addView from failing when the same
			// view instance is still attached from an earlier instantiate.
			container.removeView(pages.get(position));
			container.addView(pages.get(position));
			return pages.get(position);
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			onPageChanged(position);
		}

	}

	/**
	 * Completes the loading sequence: it resizes the pager to the measured height of the child,
	 * dismisses the progress dialog and shows the hidden content.
	 */
	public void onPageChanged(int position){
		View pagerView = viewPager.getChildAt(position);
		if (null != pagerView){
			// measure(0, 0) measures unconstrained, so the height comes from the child's own
			// layout params, which is the pagerHeight set on its image.
			pagerView.measure(0, 0);
			int finalPagerHeight = pagerView.getMeasuredHeight();
			// The cast requires the ViewPager's parent to be a RelativeLayout.
			RelativeLayout.LayoutParams rLayoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
			rLayoutParams.height = finalPagerHeight;
			viewPager.setLayoutParams(rLayoutParams);
		}
		dismissProgressDialog();
		bottomLayout.setVisibility(View.VISIBLE);
		imageLine.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		PraiseResult praiseResult;
		switch (msg.what) {
		case MSG_TAKE_SCREENSHOT:
			takeMapScreenshot();
			break;
		case 131093:
			// hotelDetail is assigned before showHotelDetails, because updateMap reads its name
			// and address for the marker.
			hotelDetail = (HotelDescInfo) msg.obj;
			if (null != hotelDetail) {
				// An analytics event is sent only for a non-null detail; a null detail still goes
				// to showHotelDetails, which shows the empty view.
				Map <String,String> data = new HashMap <String,String>();
				data.put("type", "酒店");
				data.put("pid", String.valueOf(hotelDetail.id));
				data.put("name", hotelDetail.name);
				Analytics.onEvent(this, "See_Details", data );
			}
			showHotelDetails(hotelDetail);
			break;
		case 131094:
			dismissProgressDialog();
			// arg1 carries the error code that showNetworkError maps to a content state.
			showNetworkError(msg.arg1);
			break;
			//点赞网络请求
		case 131095:
			praiseResult = (PraiseResult) msg.obj;
			onPraiseResult(praiseResult);
			break;
		case 131096:
			// On a failed like request, both like views are put back to the state that praiseState
			// records.
			if (praiseState == 0) {
				praiseView.setChecked(false);
				downPraiseView.setChecked(false);
				ToastUtil.show(this, "网络连接失败，请检查您的网络");
			} else if (praiseState == 1) {
				praiseView.setChecked(true);
				downPraiseView.setChecked(true);
				ToastUtil.show(this, "网络连接失败，请检查您的网络");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 0 or 1; on a failed request, 0 unchecks both like views and 1 checks them.
	 */
	int praiseState = 0;
	Handler handler = new HotelHandler(this);

	/**
	 * A null result or an empty status restores both like views from praiseState. "DELETED" lowers
	 * the count in distanceText, and "AVAILABLE" raises it.
	 */
	private void onPraiseResult(PraiseResult result){
		if (result == null) {
			if (praiseState == 0) {
				praiseView.setChecked(false);
				downPraiseView.setChecked(false);
				ToastUtil.show(this, "点赞失败");
			} else if (praiseState == 1) {
				praiseView.setChecked(true);
				downPraiseView.setChecked(true);
				ToastUtil.show(this, "取消点赞失败");
			}
		} else {
			if (!TextUtils.isEmpty(result.status)){
				if (result.status.equals("DELETED")){
					// distanceText holds the like count that showHotelDetails wrote. Example: "3"
					// becomes "2", and "0" stays "0" because of the floor.
					int num = Integer.parseInt(distanceText.getText().toString());
					if (num <= 0){
						distanceText.setText("0");
					} else {
						distanceText.setText((num -1) + "");
					}
				}else if (result.status.equals("AVAILABLE")){
					int num = Integer.parseInt(distanceText.getText().toString());
					distanceText.setText((num +1) + "");
				}
			} else {
				if (praiseState == 0) {
					praiseView.setChecked(false);
					downPraiseView.setChecked(false);
					ToastUtil.show(this, "点赞失败");
				} else if (praiseState == 1) {
					praiseView.setChecked(true);
					downPraiseView.setChecked(true);
					ToastUtil.show(this, "取消点赞失败");
				}
			}

		}
	}
	private void showHotelDetails(HotelDescInfo hotelInfo){
		if (null == hotelInfo){
			dismissProgressDialog();
			showEmptyView();
		} else {
			TextViewUtils.setTextOrEmpty(titleText, hotelInfo.name);
			if (!TextUtils.isEmpty(hotelInfo.subtitle)){
				if (!TextUtils.isEmpty(hotelInfo.subtitleSuffix)){
					// Subtitle and suffix are joined with a middle dot, for example "A·B"; the
					// suffix is dropped when the subtitle is empty.
					subtitleText.setText(hotelInfo.subtitle + "·" + hotelInfo.subtitleSuffix);
				} else {
					subtitleText.setText(hotelInfo.subtitle);
				}
			} else {
				subtitleText.setText("");
			}
			TextViewUtils.setTextOrEmpty(distanceText, hotelInfo.praiseCount + "");
			TextViewUtils.setTextOrEmpty(contentText, hotelInfo.description);
			// Only the first phone number is shown; with none, the whole phone row is hidden.
			if (null == hotelInfo.phoneNumbers || hotelInfo.phoneNumbers.size() == 0){
				telText.setText("");
				telLayout.setVisibility(View.GONE);
			} else {
				TextViewUtils.setTextOrEmpty(telText, hotelInfo.phoneNumbers.get(0).toString());
			}
			// The map is updated only when a location exists, so updateMap's use of
			// hotelDetail.location.address has a location to read here.
			if (null != hotelInfo.location){
				TextViewUtils.setTextOrEmpty(addressText, hotelInfo.location.address);
				hotelLatLng = new LatLng(hotelInfo.location.latitude, hotelInfo.location.longitude);
				updateMap();
			}
			TextViewUtils.setTextOrEmpty(openTimeText, hotelInfo.openTime);
			checkInTitle.setText("入住须知");
			// The recommendation block is shown only when recommendInfo exists and has a non-empty
			// name; otherwise it is hidden and the avatar reset to the default.
			if (null == hotelInfo.recommendInfo){
				recommendLayout.setVisibility(View.GONE);
				bigshotHeadIcon.setImageResource(R.drawable.icon_default_128_128);
			} else {
				if (!TextUtils.isEmpty(hotelInfo.recommendInfo.name)){
					recommendLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(hotelInfo.recommendInfo.avatarUrl)) {
						ImageLoaderHelper.displayImage(bigshotHeadIcon, hotelInfo.recommendInfo.avatarUrl, R.drawable.icon_default_128_128,
								R.drawable.icon_default_128_128,
								R.drawable.icon_default_128_128, ImageScaleType.EXACTLY, -1, -1, 180);
					} else {
						bigshotHeadIcon.setImageResource(R.drawable.icon_default_128_128);
					}
					if (!StringUtils.isEmpty((hotelInfo.recommendInfo.title))) {
						bigshotTitle.setText(hotelInfo.recommendInfo.title);
					}
					TextViewUtils.setTextOrEmpty(lvyoukaName, hotelInfo.recommendInfo.name);
					TextViewUtils.setTextOrEmpty(lvyoukaContent, hotelInfo.recommendInfo.content);
				} else {
					recommendLayout.setVisibility(View.GONE);
					bigshotHeadIcon.setImageResource(R.drawable.icon_default_128_128);
				}
			}
			// Price and original price go through calculatePrice with two zero extra amounts, and
			// the result is formatted for the bottom bar.
			bottomPrice.setText(StringUtils.formatPrice(StringUtils.calculatePrice(hotelInfo.price, hotelInfo.originalPrice, 0L, 0L)));
			// Only "DELETED" and "AVAILABLE" set the like views; any other status leaves them
			// unchanged.
			if (!TextUtils.isEmpty(hotelInfo.praiseStatus)){
				if (hotelInfo.praiseStatus.equals("DELETED")){
					downPraiseView.setChecked(false);
					praiseView.setChecked(false);
				} else if (hotelInfo.praiseStatus.equals("AVAILABLE")){
					downPraiseView.setChecked(true);
					praiseView.setChecked(true);
				}
			}
			// Starts the delayed layout step that follows once the filled views have had time to
			// lay out.
			handler.sendEmptyMessageDelayed(MSG_LAYOUT_READY, 200);
		}
	}

	private void showEmptyView () {
		showErrorView(hotelLayout, ContentStateHolder.ContentState.EMPTYVIEW, "","","", null);
	}

	private void showNetworkError (int errCode) {
		// 4101 表示网络不可用
		showErrorView(hotelLayout, errCode == 4101
				? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET,"", "","", new DetailsRetryListener(this));
	}

	/**
	 * aMap must already be set by initMap, which onCreate runs right after initViews starts the
	 * load.
	 */
	private void updateMap () {
		if (null == hotelLatLng) {
			hotelLatLng = AppConstants.DEFAULT_CENTER;
		}
		// The camera is centred on the hotel first and then zoomed to level 14.
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(hotelLatLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		aMap.addMarker(new MarkerOptions()
				.position(hotelLatLng)
				.title(hotelDetail.name)
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory
								.decodeResource(this.getResources(),R.drawable.location_marker)))
								.snippet(hotelDetail.location.address));
		// MapLoadedListener is registered only after the marker is added.
		aMap.setOnMapLoadedListener(new MapLoadedListener(this));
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

	private void takeMapScreenshot () {
		aMap.getMapScreenShot(this);
	}

	/**
	 * The null check makes repeated calls harmless. All gestures and controls are turned off so
	 * the map acts as a fixed preview, which onMapScreenShot can replace with an image.
	 */
	private void initMap() {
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

}
