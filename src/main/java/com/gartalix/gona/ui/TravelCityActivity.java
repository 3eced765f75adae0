/*
 * Destination page for one city. It reads an AreaItem from the launch intent and builds a list
 * made only of four header blocks: menu and cover, a scenic spots grid, a hotel list, and a third
 * grid. It then asks TravelCityRequester for the city content. The reply arrives as message 4106
 * in onMessageReceived, and showTravelData fills the three adapters and the section titles. Clicks
 * from the headers and grids all return to this activity's onClick and onItemClick, which tell the
 * sources apart by view id or by comparing the AdapterView with the stored fields.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.EventConstants;
import com.gartalix.gona.entity.data.around.AroundItem;
import com.gartalix.gona.net.data.home.CityContentResult;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.entity.data.city.CityGridItem;
import com.gartalix.gona.data.model.hotel.HotelItem;
import com.gartalix.gona.ui.adapter.DestinationGridAdapter;
import com.gartalix.gona.ui.adapter.HotelAdapter;
import com.gartalix.gona.ui.adapter.TravelCityAdapter;
import com.gartalix.gona.ui.adapter.TravelCityGridAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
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

/**
 * 旅游城市（目的地）
 */
public class TravelCityActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Header views (cover, title, grids, hotel list) are assigned by the add*Header methods and
	 * are only non-null after initListView has run.
	 */
	private ImageView coverImage;
	/**
	 * City title over the cover image; initListView sets it to the city name.
	 */
	private TextView messageView;

	/**
	 * The city passed to start. onCreate finishes the activity unless this is non-null with a
	 * positive id.
	 */
	private AreaItem cityData;
	private TravelCityRequester travelRequester;

	//精品酒店
	private List<HotelItem> hotelList;
	//经典景点
	private List<CityGridItem> scenicList;
	/**
	 * Like hotelList and scenicList, this is set only by showTravelData and stays null until the
	 * reply arrives. onItemClick indexes into these lists by the clicked position.
	 */
	private List<AroundItem> liveList;

	//头部列表
	TextView scenicMoreView,hotelMoreView,liveMoreView;
	GridView menuGrid,scenicGrid,liveGrid;
	ListView hotelListView;
	@ViewInject(R.id.base_listview)
	private ListView listView;
	ImageView backButton;
	LinearLayout headerLayout;

	TravelCityGridAdapter scenicAdapter;

	HotelAdapter hotelAdapter;

	TravelCityAdapter liveAdapter;

	TextView scenicTitleView,hotelTitleView,liveTitleView,hotelRoseView,liveMore2View,liveHeaderView;

	/** 分页辅助器 */
	protected int pageIndex = 1;
	/** 分页大小 */
	protected int pageSize = 10;

	/**
	 * 打开
	 * @param context 上下文
	 * @param cityItem 城市(省)信息
	 */
	public static void start(Context context,AreaItem cityItem) {
		// The AreaItem goes into the intent as a Serializable under "data", which is the key
		// onCreate reads it back from.
		final Intent intent = new Intent(context, TravelCityActivity.class);
		// 设置选中的城市
		intent.putExtra("data", cityItem);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 关闭基类标题
		hasTitleBar = false;
		// Runs after hasTitleBar is cleared, so the base class already sees the new value during
		// its own onCreate.
		super.onCreate(savedInstanceState);
		// 布局
		setContentView(R.layout.base_listview);
		// Fills the @ViewInject fields such as listView; it must run after setContentView and
		// before initListView touches listView.
		ViewUtils.inject(this);
		// Null when the activity was opened without the "data" extra; the check below handles that
		// case.
		cityData = (AreaItem) getIntent().getSerializableExtra("data");

		if (cityData!=null&&cityData.id>0) {
			// Replies are posted as messages to loadingHelper; this must exist before
			// initListView, which starts the first load.
			travelRequester = new TravelCityRequester(this, loadingHelper);
			initListView();
			initStatusBar();
		}else {
			ToastUtil.show(this, R.string.error_params);
			// 关闭界面
			finish();
		}
	}

	/** 初始化列表及头部。 */
	private void initListView() {
		// 无分隔线
		listView.setDividerHeight(0);

		final LayoutInflater inflater = getLayoutInflater();

		// Headers appear on screen in the order they are added here. These calls also assign
		// messageView and coverImage, so they must stay above the title and cover code below.
		addTownHeader(inflater);

		addScenicHeader(inflater);

		addHotelHeader(inflater);

		addBournHeader(inflater);

		// The list body is an empty adapter, so only the headers show. The headers are added
		// before setAdapter, which older Android versions require for addHeaderView.
		final ListAdapter adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);

		// Clicks on the outer list's own rows also reach onItemClick. None of its branches match
		// listView, so those clicks do nothing.
		listView.setOnItemClickListener(this);

		// 加载数据
		travelRequester.loadCityContent(cityData.pid+"");

		if (cityData !=null && !StringUtils.isEmpty(cityData.name)) {
			messageView.setText(cityData.name);
		}

		if (cityData !=null && !StringUtils.isEmpty(cityData.imageUrl)){
			int width= ScreenUtils.getScreenWidth(this);
			// The cover height is 12/25 of the screen width. A 1080-pixel-wide screen gives 1080 *
			// 12 / 25 = 518 after integer division.
			int height = width * 12 / 25;
			ImageLoaderHelper.displayImage(coverImage, cityData.imageUrl,
					R.drawable.icon_default_310_180,
					R.drawable.icon_default_310_180,
					R.drawable.icon_default_310_180,
					ImageScaleType.EXACTLY, width, height, 0);
		} else {
			// Without an image URL, the cover shows the same placeholder that is used while
			// loading.
			coverImage.setImageResource(R.drawable.icon_default_310_180);
		}

	}

	/**
	 * Builds the top header: back button, city title, cover image and a menu grid whose positions
	 * onItemClick maps to pages.
	 */
	private void addTownHeader(LayoutInflater inflater) {
		//初始化头部
		View headerView = inflater.inflate(R.layout.travel_listview_headerview_menutown, null);
		menuGrid = (HomeMenu_GridView) headerView.findViewById(R.id.gridview);
		backButton = (ImageView) headerView.findViewById(R.id.cf_iv_back);

		messageView = (TextView) headerView.findViewById(R.id.home_listview_hv_tv_message_1);
		coverImage = (ImageView) headerView.findViewById(R.id.home_listview_hv_iv_1);

		DestinationGridAdapter adapter = new DestinationGridAdapter(this);
		menuGrid.setAdapter(adapter);

		listView.addHeaderView(headerView);

		// Both listeners are this activity; onClick recognises the back button by its id
		// cf_iv_back.
		backButton.setOnClickListener(this);
		menuGrid.setOnItemClickListener(this);
	}

	/** 初始化标题栏 */
	private void initStatusBar() {
		// 透明系统状态栏
		if(Build.VERSION.SDK_INT>=19){
			// FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip this step.
			setTranslucentStatus(true);
		}
		// 状态栏着色
		final StatusBarHelper sh = new StatusBarHelper(this);

		sh.setTranslucent(true);
		sh.setBackgroundColor(R.color.no_color);
	}

	/**
	 * Sets or clears only the translucent-status bit in the window flags and leaves every other
	 * bit as it was.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Scenic spots header: a grid that showTravelData fills later, plus a "more" link that onClick
	 * handles.
	 */
	private void addScenicHeader(LayoutInflater inflater) {
		//初始化头部
		View headerView = inflater.inflate(R.layout.travel_listview_headerview_scenicspots, null);
		scenicGrid= (HomeMenu_GridView) headerView.findViewById(R.id.gridviews);
		//更多景点
		scenicMoreView= (TextView) headerView.findViewById(R.id.tlhc_title_rosedot);
		//景点标题
		scenicTitleView = (TextView)headerView.findViewById(R.id.tv_scenic_title);

		scenicAdapter = new TravelCityGridAdapter(this);
		scenicGrid.setAdapter(scenicAdapter);

		scenicGrid.setOnItemClickListener(this);
		scenicMoreView.setOnClickListener(this);

		listView.addHeaderView(headerView);

	}

	/**
	 * Hotel header: a nested ListView plus two links that both open the hotel list in onClick.
	 */
	private void addHotelHeader(LayoutInflater inflater) {
		//初始化头部
		View headerView = inflater.inflate(R.layout.travel_listview_headerview_selecthotel, null);
		//精选住宿
		hotelMoreView = (TextView) headerView.findViewById(R.id.tlhc_title_morespots);

		// After each fill, showTravelData resizes this nested list with setListViewHeight to the
		// total height of its rows.
		hotelListView= (ListView) headerView.findViewById(R.id.plv_sample_css);
		hotelRoseView = (TextView) headerView.findViewById(R.id.tlhc_title_rosehot);
		//酒店标题
		hotelTitleView = (TextView) headerView.findViewById(R.id.tv_hotel_title);

		hotelAdapter = new HotelAdapter(this);
		hotelListView.setAdapter(hotelAdapter);

		hotelListView.setOnItemClickListener(this);

		listView.addHeaderView(headerView);

		hotelMoreView.setOnClickListener(this);
		hotelRoseView.setOnClickListener(this);
	}

	/**
	 * Third header: a grid filled from liveSection, plus the section title and two links, all
	 * routed through onClick.
	 */
	private void addBournHeader(LayoutInflater inflater) {
		//初始化头部
		View headerView = inflater.inflate(R.layout.travelcity_listview_headerview_bourn, null);
		liveGrid = (HomeMenu_GridView) headerView.findViewById(R.id.gridview);

		liveMoreView = (TextView)headerView.findViewById(R.id.tlhc_title_morehot);
		liveHeaderView = (TextView) headerView.findViewById(R.id.home_listview_hv_tv_title);
		liveMore2View = (TextView) headerView.findViewById(R.id.tlhc_title_more2);
		liveTitleView = (TextView) headerView.findViewById(R.id.tv_live_title);
		liveAdapter = new TravelCityAdapter(this);
		liveGrid.setAdapter(liveAdapter);

		liveGrid.setOnItemClickListener(this);
		liveMoreView.setOnClickListener(this);
		liveMore2View.setOnClickListener(this);
		// The section header text is itself clickable and opens the same list as the
		// tlhc_title_morehot link.
		liveHeaderView.setOnClickListener(this);
		listView.addHeaderView(headerView);

	}

	@Override
	public void onMessageReceived(Message msg) {
		// Only 4106, the success code posted by TravelCityHomeCallback, is handled here. The 4107
		// error code and any other code fall to default and are ignored.
		switch (msg.what){
			case 4106:
				showTravelData((CityContentResult) msg.obj);
				break;
			default:
				break;
		}
	}

	//填充列表数据
	private void showTravelData(CityContentResult data) {
		//精品酒店
		if (data!=null){
			// A section is applied only when both it and its items are present. A partial reply
			// therefore leaves the other sections as they were.
			if (data.hotelSection!=null&&data.hotelSection.items!=null){
				hotelList = data.hotelSection.items;

				hotelAdapter.setItems(hotelList);

				// Must run after setItems, so that the rows being measured are the new ones.
				setListViewHeight(hotelListView);

				if (!StringUtils.isEmpty(data.hotelSection.title)){
					hotelTitleView.setText(data.hotelSection.title);
				}

			}

			//经典景点
			if (data.scenicSection!=null&&data.scenicSection.items!=null){
				scenicList = data.scenicSection.items;

				scenicAdapter.setItems(scenicList);

				if (!StringUtils.isEmpty(data.scenicSection.title)){
					scenicTitleView.setText(data.scenicSection.title);
				}
			}

			if (data.liveSection!=null&&data.liveSection.items!=null){
				liveList = data.liveSection.items;

				liveAdapter.setItems(liveList);
				// Rebuilt from empty each time as section name, middle dot, city name. Names "A"
				// and "B" give "A·B", and a missing section name gives "·B".
				liveHeaderView.setText("");
				if (!StringUtils.isEmpty(data.liveSection.name)){
					liveHeaderView.append(data.liveSection.name);
				}
				liveHeaderView.append("·");
				if (!StringUtils.isEmpty(cityData.name)){
					liveHeaderView.append(cityData.name);
				}
				if (!StringUtils.isEmpty(data.liveSection.title)){
					liveTitleView.setText(data.liveSection.title);
				}
			}
		}
	}

	/**
	 * Sums the measured heights of all rows plus the dividers between them and fixes that as the
	 * list's height. For example, rows of 40, 50 and 60 with a divider of 2 give 150 + 2 * 2 =
	 * 154. Each row is built with getView and no recycled view.
	 */
	public static void setListViewHeight(ListView lv) {
		ListAdapter m = lv.getAdapter();
		if (m != null) {
			int totalHeight = 0;
			for (int i = 0, len = m.getCount(); i < len; i++) {
				View listItem = m.getView(i, null, lv);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight
					+ (lv.getDividerHeight() * (m.getCount() - 1));
			lv.setLayoutParams(params);
		}
	}
	@Override
	public void onClick(View view) {
		// Each id here belongs to one header view wired in the add*Header methods.
		switch (view.getId()){
			case R.id.cf_iv_back:
				finish();
				break;
			case R.id.home_listview_hv_tv_title://更多新鲜
			case R.id.tlhc_title_morehot:
				// The live list and the travel notes take the city id cast to int, while the
				// scenic and hotel lists take pid.
				NavigationHelper.openLiveList(this, cityData.name, (int) cityData.id);
				break;
			case R.id.tlhc_title_rosedot://更多景点
				NavigationHelper.openScenicWithType(this, cityData.pid, cityData.name);
				break;
			case R.id.tlhc_title_rosehot://更多酒店
			case R.id.tlhc_title_morespots:
				NavigationHelper.openHotelWithType(this, cityData.pid, cityData.name);
				break;
			case R.id.tlhc_title_more2:
				NavigationHelper.openUserInfoUpdate(this);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// adapterView shows which grid or list was clicked. position is then relative to that
		// view's own adapter, not to the outer list with its headers.
		if (menuGrid == adapterView) {
			if (cityData != null){
				// The event records the city pid, its name and the menu entry title looked up by
				// position.
				Map<String, String> itemEvent = new HashMap<>();
				itemEvent.put("pid", String.valueOf(cityData.pid));
				itemEvent.put("name", cityData.name);
				itemEvent.put("subname", EventConstants.getTitle(position, this));
				Analytics.onEvent(this, "Destination_Use", itemEvent);
			}
			// Positions follow the order of DestinationGridAdapter; position 4 and above do
			// nothing.
			switch (position){
				case 0: //精彩玩法
					NavigationHelper.openWonderfulPlay(this,"DEFAULT",cityData.pid,cityData.name);
					break;
				case 1:// 当地向导
					NavigationHelper.openLocalGuideList(this,cityData.pid+"");
					break;
				case 2: //购物清单
					NavigationHelper.openLocalBuyList(this, cityData.pid + "");
					break;
				case 3:
					NavigationHelper.openTravelNotesList(this, 2, (int) cityData.id);
					break;
				default:
					break;
			}
		}
		else if (scenicGrid == adapterView){
			//景点详情
			NavigationHelper.openScenicDetails(TravelCityActivity.this, scenicList.get(position).id);
		}
		else if (hotelListView == adapterView){
			//酒店详情
			NavigationHelper.openHotelDetails(TravelCityActivity.this, hotelList.get(position).hotelId);
		}else if (liveGrid == adapterView){
			//鲜活
			AroundItem item=liveList.get(position);
			// Entries in the live list may be null, and such clicks are ignored.
			if (item!=null){
				NavigationHelper.openLiveDetail(this,item.id,null, "LIVECOM", "LIVESUP",false);
			}
		}
	}
}
