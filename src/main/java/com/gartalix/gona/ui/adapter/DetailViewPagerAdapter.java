/*
 * Serves fragments and tab titles from lists the caller owns; the fragment list sets the page
 * count.
 */
package com.gartalix.gona.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over a fixed list of fragments; titles (may be null) give the tab names.
 */
public class DetailViewPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	private List<String> titles;

	public DetailViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
		// Notifies so that the tabs read the new titles.
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions beyond the end of titles, or any position when titles is null, get a null
		// title, e.g. two titles over three fragments leave the third tab untitled.
		return titles != null && position < titles.size() ? titles.get(position) : null;
	}
}
