/*
 * Order entry menu with five categories. Each item is filled with an icon and a title, and a tap
 * calls NavigationHelper.openMyOrderList with the category number 0 to 4. These numbers match the
 * orderType values that MyOrderListActivity maps to titles and tab sets.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.views.MineMenuItem;

/**
 * 我的订单入口页
 * 
 */
@ContentView(R.layout.myorderlist_activity)
public class MyOrderSortActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.order_travel)
        private MineMenuItem travelItem;
	@ViewInject(R.id.order_hotel)
        private MineMenuItem hotelItem;
	@ViewInject(R.id.order_scenic)
        private MineMenuItem scenicItem;
	@ViewInject(R.id.order_souvenir)
        private MineMenuItem souvenirItem;
	@ViewInject(R.id.order_activity)
        private MineMenuItem activityItem;
	
	/**
	 * Views must be injected before initMenuItems touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before initMenuItems, which calls methods on the injected items.
		ViewUtils.inject(this);
		setTitleText("我的订单");
		initMenuItems();
	}

	private void initMenuItems() {
		// The title resources match those that MyOrderListActivity.getOrderTypeTitle picks for the
		// same numbers; the third argument is -1 for every item.
		travelItem.setItemData(R.drawable.ic_head_travel, R.string.myorder_travel, -1);
		hotelItem.setItemData(R.drawable.ic_head_hotel, R.string.myorder_hotel, -1);
		scenicItem.setItemData(R.drawable.ic_head_scenic, R.string.myorder_scenic, -1);
		souvenirItem.setItemData(R.drawable.ic_head_handceremony, R.string.myorder_souvenir, -1);
		activityItem.setItemData(R.drawable.ic_head_activity, R.string.myorder_activity, -1);
		travelItem.setOnClickListener(this);
		hotelItem.setOnClickListener(this);
		scenicItem.setOnClickListener(this);
		souvenirItem.setOnClickListener(this);
		activityItem.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. Each number must stay aligned with the orderType that
		// MyOrderListActivity reads; hotel, for example, is 1 in both.
		switch (v.getId()) {
		case R.id.order_travel:
			NavigationHelper.openMyOrderList((Context) this, 0);
			break;
		case R.id.order_hotel:
			NavigationHelper.openMyOrderList((Context) this, 1);
			break;
		case R.id.order_scenic:
			NavigationHelper.openMyOrderList((Context) this, 2);
			break;
		case R.id.order_souvenir:
			NavigationHelper.openMyOrderList((Context) this, 3);
			break;
		case R.id.order_activity:
			NavigationHelper.openMyOrderList((Context) this, 4);
			break;
		default:
			break;
		}
		
	}
}
