/*
 * Keeps the banner's current position and dot indicator in step with the pager, and pauses
 * auto-scrolling while the user drags.
 */
package com.gartalix.gona.ui.base.views.banner;

import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener  {

	final BannerView bannerView;
	
	BannerPageChangeListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onPageSelected(int position) {
		bannerView.currentPosition = position;
		bannerView.indicator.setCurrentItem(bannerView.currentPosition);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is ViewPager's dragging state; idle and settling both turn auto-scrolling back
		// on.
		if (state == 1) {
			bannerView.autoScrollEnabled = false;
		} else {
			bannerView.autoScrollEnabled = true;
		}
	}

}
