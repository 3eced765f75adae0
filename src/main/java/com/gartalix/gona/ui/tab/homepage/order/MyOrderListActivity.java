/*
 * Order list screen for one order category, read from the intent's orderType extra, with one
 * pull-to-refresh list per status tab in a ViewPager. Each tab index also serves as the status
 * sent to OrderService.getOrderList and as the tag on its list view, which is how the refresh
 * callbacks find their tab. onMessageReceived handles the replies: for what 1, arg1 is the tab and
 * arg2 the page, and page 1 replaces the tab's items while later pages append. pageNumbers
 * remembers the last page that returned orders so that pull-up can request the next one. Every
 * list reloads from page 1 on each resume.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.OrderListResponse;
import com.gartalix.gona.service.order.OrderService;
import com.gartalix.gona.ui.SouvenirPagerAdapter;
import com.gartalix.gona.ui.adapter.OrderListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.discovery.view.SimpleViewPagerIndicator;
import com.gartalix.gona.view.NetWorkErrorView;

import java.util.Arrays;

/**
 * 订单列表页
 *
 */
@ContentView(R.layout.activity_order_list)
public class MyOrderListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, SimpleViewPagerIndicator.TabClickListener {

	@ViewInject(R.id.viewpager)
        private ViewPager viewPager;
	@ViewInject(R.id.order_tab_bar)
        private SimpleViewPagerIndicator orderTabBar;
	
	/**
	 * Each of these arrays has tabCount entries indexed by tab position, and all three are created
	 * together in createTabLists.
	 */
	private PullToRefreshListView[] listViews;
	private NetWorkErrorView[] errorViews;
	private OrderListAdapter[] adapters;
	/**
	 * Holds, for each tab, the last page that returned orders; pull-up requests this value plus
	 * one. It needs at least tabCount slots.
	 */
	private int[] pageNumbers = new int[] { 1, 1, 1, 1 };
	private String[] tabTitles;
	private Object extraData;
	/**
	 * Fixes the number of lists, adapters and error views; the tab titles must cover as many
	 * positions, since onPageSelected indexes title views by page.
	 */
	private int tabCount = 4;
	/**
	 * Null until readOrderType reads it from the intent.
	 */
	private Integer orderType = null;
	/**
	 * Created once in initViews with this activity and loadingHelper.
	 */
	OrderService orderService;
	/**
	 * Index of the tab whose title is currently marked selected; onPageSelected clears that mark
	 * before moving it.
	 */
	private int currentTab = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Injection must come before initViews, which uses viewPager and orderTabBar.
		ViewUtils.inject(this);
		
		initViews();
	}
	
	/**
	 * Types 0 to 4 map to the travel, hotel, scenic, souvenir and activity titles, the same
	 * numbering MyOrderSortActivity sends.
	 */
	private String getOrderTypeTitle(int orderType) {
		int resId = -1;
		if (orderType == 0) {
			resId = R.string.myorder_travel;
		} else if (orderType == 1) {
			resId = R.string.myorder_hotel;
		} else if (orderType == 2) {
			resId = R.string.myorder_scenic;
		} else if (orderType == 3) {
			resId = R.string.myorder_souvenir;
		} else if (orderType == 4) {
			resId = R.string.myorder_activity;
		}
		return getString(resId);
	}

	/**
	 * Title and tab titles are set only on the first call, when readOrderType reports that
	 * orderType was just read.
	 */
	private void initViews() {
		if (readOrderType()) {
			String title = getOrderTypeTitle(orderType);
			setTitleText(title);
			loadTabTitles(orderType);
			
			orderTabBar.setTitles(Arrays.asList(tabTitles));
			orderTabBar.setTabClickListener(this);
		}
		
		// Tab lists are built only once; a repeat call keeps the existing lists and adapters.
		// Child views are removed before the pager adapter supplies its pages.
		if (listViews == null || listViews.length == 0) {
			createTabLists();
			viewPager.removeAllViews();
			viewPager.setAdapter(new SouvenirPagerAdapter(listViews));
			viewPager.setOnPageChangeListener(new TabPageChangeListener());
		}
		
		// The service is created only if it does not already exist, so repeat calls reuse it.
		if (orderService == null) {
			orderService = new OrderService(this, loadingHelper);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every tab from page 1 on each resume, so the lists reflect changes made while
		// the screen was hidden.
		refreshAllLists();
	}
	
	/**
	 * When eq is true, page 1 is requested; when false, the page after the stored one is
	 * requested. For example, pageNumbers[2] = 3 requests page 4 for tab 2. The page size is fixed
	 * at 10, the same threshold onMessageReceived uses to enable pull-up. pageNumbers is not
	 * changed here; it changes only when a reply with orders arrives.
	 */
	private void loadOrders(int idx, boolean eq) {
		int pageNo = pageNumbers[idx];
		// The tab index is sent unchanged as the status filter.
		int status = idx;
		if (eq) {
			pageNo = 1;
		} else {
			pageNo += 1;
		}
		orderService.getOrderList(orderType, status, 10, pageNo);
	}
	
	/**
	 * Picks the string array of tab titles for the order type; these titles feed orderTabBar,
	 * whose title views are later indexed by page position.
	 */
	private void loadTabTitles(Integer xxType) {
		int resId = -1;
		if (xxType.intValue() == 0) {
			resId = R.array.order_tab_travel;
		} else if (xxType.intValue() == 1) {
			resId = R.array.order_tab_hotel;
		} else if (xxType.intValue() == 2) {
			resId = R.array.order_tab_spot;
		} else if (xxType.intValue() == 3) {
			resId = R.array.order_tab_handceremony;
		} else if (xxType.intValue() == 4) {
			resId = R.array.order_tab_activity;
		}
		tabTitles = getResources().getStringArray(resId);
	}
	
	/**
	 * Returns true only on the call that actually reads orderType. A missing extra gives 0, which
	 * is the travel type.
	 */
	private boolean readOrderType() {
		boolean flag = false;
		if (orderType == null) {
			orderType = getIntent().getIntExtra("orderType", 0);
			flag = true;
		}
		return flag;
	}

	// 下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The tag set in createListView identifies which tab was pulled.
		int tabIdx = (Integer) refreshView.getTag();
		loadOrders(tabIdx, true);
	}

	// 上拉加载更多
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int tabIdx = (Integer) refreshView.getTag();
		loadOrders(tabIdx, false);
	}
	@Override
	public void onTabClick(int index) {
		// Moving the pager triggers TabPageChangeListener, which updates the title highlight.
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * Must run after orderType is set, because each adapter receives it; all adapters share
	 * adapterListener.
	 */
	private void createTabLists() {
		listViews = new PullToRefreshListView[tabCount];
		adapters = new OrderListAdapter[tabCount];
		errorViews = new NetWorkErrorView[tabCount];
		for (int i = 0; i < adapters.length; i++) {
			adapters[i] = new OrderListAdapter(this);
			adapters[i].setOrderType(orderType);
			adapters[i].setActionListener(adapterListener);
		}
		for (int i = 0; i < listViews.length; i++) {
			PullToRefreshListView listView = createListView(i);
			listView.setAdapter(adapters[i]);
			// Each list gets its own empty-state view with the empty-orders message, which the
			// list shows when it has no items.
			NetWorkErrorView emptyView = new NetWorkErrorView(this);
			emptyView.setErrorInfo(R.drawable.error_empty_icon, getString(R.string.order_list_empty_message), null, null, null);
			errorViews[i] = emptyView;
			listView.setEmptyView(emptyView);
			listViews[i] = listView;
		}
	}
	/**
	 * This field is initialized at construction, so it is already set when onCreate reaches
	 * createTabLists.
	 */
	private OrderListAdapter.OrderActionListener adapterListener = new OrderListCallback(this);

	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Forwards the scroll progress so the tab bar indicator follows the swipe.
			orderTabBar.scroll(position, positionOffset);
			
		}
		@Override
		public void onPageSelected(int position) {
			// The previous tab's title is deselected before the new one is selected, and then
			// currentTab records the new position.
			TextView normalText = (TextView) orderTabBar.getTabTitleViews().get(currentTab);
			normalText.setSelected(false);
			TextView selectedText = (TextView) orderTabBar.getTabTitleViews().get(position);
			selectedText.setSelected(true);
			currentTab = position;
		}

	}

	private void refreshAllLists() {
		for (int i = 0; i < listViews.length; i++) {
			loadOrders(i, true);
		}
	}
	/**
	 * Launches the list for one order type, 0 to 4; readOrderType reads this value back under the
	 * same "orderType" key.
	 */
	public static void start(Context context, int data) {
		Intent intent = new Intent(context, MyOrderListActivity.class);
		intent.putExtra("orderType", data);
		context.startActivity(intent);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PullToRefreshListView createListView(int index) {
		// Lists start with pull-down only; onMessageReceived enables pull-up once a full page
		// arrives.
		PullToRefreshListView listView = new PullToRefreshListView(this);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setTag(index);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listView.setFadingEdgeLength(0);
		listView.setOnRefreshListener(this);
		return listView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// reload the lists after a returned payment with result "9000" or "8000"
		if (resultCode == RESULT_OK && requestCode == 18) {
	        // Request code 18 is the code OrderDetailsPayView passes to NavigationHelper.openPay.
	        String pay_result = data.getStringExtra("data");
	        if("9000".equals(pay_result) || "8000".equals(pay_result)) {
	        	refreshAllLists();
	        }
		}
	}
	
	@Override
	public void onMessageReceived(Message msg) {
		super.onMessageReceived(msg);
		int what = msg.what;
		int tabIndex = msg.arg1;
		int pageNum = msg.arg2;
		// Every message hides the progress dialog first, including what 7, which then shows it
		// again.
		dismissProgressDialog();
		// what 1 is a loaded page, and the refresh spinner is stopped before the items change.
		if (what == 1) {
			listViews[tabIndex].onRefreshComplete();
			if (msg.obj != null) {
				OrderListResponse ordList = (OrderListResponse) msg.obj;
				if (pageNum == 1) {
					adapters[tabIndex].setItems(ordList.orders);
				} else {
					adapters[tabIndex].addItems(ordList.orders);
				}
				// pageNumbers advances only when the page had orders. For example, with 2 stored
				// and page 3 coming back empty, the value stays 2 and the next pull-up asks for
				// page 3 again.
				if (ordList != null && ordList.orders != null && ordList.orders.size() > 0) {
					pageNumbers[tabIndex] = pageNum;
				}
				// A page of 10 or more orders enables pull-up for the next page; a shorter page
				// turns pull-up off.
				if(ordList.orders != null && ordList.orders.size() >= 10) {
					listViews[tabIndex].setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					listViews[tabIndex].setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {
				// A reply with no object also turns pull-up off.
				listViews[tabIndex].setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			
			if(adapters[tabIndex].getCount() == 0) {
			}
		} else if (what == 2) {
			// what 2 stops the spinner and shows an error toast from arg2 only when the tab
			// already has items; an empty tab shows its empty view instead.
			listViews[tabIndex].onRefreshComplete();
			if(adapters[tabIndex].getCount() != 0) {
			    ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg2));
			}
		} else if (what == 3) {
			// what 3 and what 8 reload every tab from page 1, while what 4 and what 9 show an
			// error toast built from arg1.
			refreshAllLists();
		} else if (what == 4) {
			ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
		} else if (what == 8) {
			refreshAllLists();
		} else if (what == 9) {
			ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
		} else if (what == 7) {
			// For what 7, obj carries the progress text.
			showProgressDialog((String) msg.obj);
		}
	}
}
