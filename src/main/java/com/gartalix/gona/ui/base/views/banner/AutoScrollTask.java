/*
 * Advances the banner one page each time it runs, wrapping to the first page at the adapter count,
 * then reposts itself after 4000 ms until its callbacks are removed.
 */
package com.gartalix.gona.ui.base.views.banner;

class AutoScrollTask implements Runnable {
	final BannerView bannerView;
	
	AutoScrollTask(BannerView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void run() {
		if (bannerView.adapter.getCount() > 0 && bannerView.autoScrollEnabled) {
			bannerView.currentPosition = (bannerView.currentPosition + 1 == bannerView.adapter.getCount()) ? 0 : bannerView.currentPosition + 1;
			bannerView.viewPager.setCurrentItem(bannerView.currentPosition, true);
		}
		bannerView.handler.postDelayed(this, 4000L);
	}
}
