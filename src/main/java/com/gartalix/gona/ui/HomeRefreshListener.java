/*
 * Pull-down reloads the home fragment from the start; pull-up asks for the next page, computed
 * from the adapter's row count.
 */
package com.gartalix.gona.ui;

import android.widget.ListView;

import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;

/** 首页刷新监听器。 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	HomeRefreshListener(final HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	final HomeFragment homeFragment;

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		homeFragment.loadData();
	}

	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		// Assumes five rows per page. With 12 rows this gives 12 / 5 + 1 = 3, and with 10 rows it
		// also gives 3, since integer division drops the remainder.
		final int pageIndex = (homeFragment.adapter.getCount() / 5 + 1);
		homeFragment.loadPage(pageIndex);
	}

}
