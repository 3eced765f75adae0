/*
 * Feeds a ViewPager one SouvenirItemFragment per TabInfo and supplies each tab's name as the page
 * title. setTabs replaces the whole tab list and then tells the pager to refresh.
 */
package com.gartalix.gona.ui.base.views.viewpagerindicator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gartalix.gona.api.data.tab.TabInfo;
import com.gartalix.gona.ui.discovery.fragment.SouvenirItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One gift-list page per tab; each page gets its tab as the "data" argument.
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

	private final List<TabInfo> tabs = new ArrayList<TabInfo>();

	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTabs(List<TabInfo> tabs) {
		this.tabs.clear();
		// The tabs are copied into this adapter's own list, so later changes to the caller's list
		// are not seen until setTabs is called again.
		this.tabs.addAll(tabs);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new SouvenirItemFragment();
		Bundle args = new Bundle();
		// position must lie in 0..getCount()-1, or tabs.get throws.
		args.putSerializable("data", tabs.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).name;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}
}
