/*
 * Detects a tap on the banner pager from the down and up events and passes the tapped banner to
 * the click listener.
 */
package com.gartalix.gona.ui.base.views.banner;

import android.view.MotionEvent;
import android.view.View;

import com.gartalix.gona.data.BannerInfo;

class BannerTouchListener implements View.OnTouchListener {

	final BannerView bannerView;
	
	BannerTouchListener(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			bannerView.downX = (int) event.getX();
			bannerView.downY = (int) event.getY();
			bannerView.lastTouchTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			int upX = (int) event.getX();
			int upY = (int) event.getY();
			int offsetX = upX - bannerView.downX;
			int offsetY = upY - bannerView.downY;
			// A tap means the finger moved under 10 pixels on each axis and was lifted within 1500
			// ms of going down; anything else counts as a swipe or long press.
			boolean smallOffsetX = Math.abs(offsetX) < 10;
			boolean smallOffsetY = Math.abs(offsetY) < 10;
			boolean shortPress = Math.abs(bannerView.lastTouchTime - System.currentTimeMillis()) < 1500;
			if (smallOffsetX && smallOffsetY && shortPress && bannerView.itemClickListener != null
					&& bannerView.adapter.getItems().size() > 0) {
				// In looping mode the pager index is far above the list size, so it is reduced
				// modulo the item count; for example, index 1203 with 4 banners gives 3.
				int mPosition = bannerView.infiniteLoop ? bannerView.viewPager.getCurrentItem() % bannerView.adapter.getItems().size() : bannerView.viewPager.getCurrentItem();
				int count = bannerView.bannerList == null ? 0 : bannerView.bannerList.size();
				if (mPosition < 0 || count <= mPosition) {
					break;
				} else {
					BannerInfo info = bannerView.bannerList == null ? null : bannerView.bannerList.get(mPosition);
					bannerView.itemClickListener.onBannerItemClick(info);
				}
			}
			break;
		default:
			break;
		}

		// Returning false leaves the event unconsumed so the pager still scrolls.
		return false;
	}
	
}
