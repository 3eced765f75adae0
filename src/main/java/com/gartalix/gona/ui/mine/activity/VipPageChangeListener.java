/*
 * Keeps VipCenterActivity's pageIndicator on the same position as the ViewPager it listens to.
 * Only page selection acts on the indicator; scroll progress and scroll state changes are ignored.
 */
package com.gartalix.gona.ui.mine.activity;

import android.support.v4.view.ViewPager;

class VipPageChangeListener implements ViewPager.OnPageChangeListener {
    final VipCenterActivity activity;

    VipPageChangeListener(VipCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Because this runs on selection, the indicator moves once per settled page change and
        // does not follow a drag.
        activity.pageIndicator.setCurrentItem(position);
    }
}
