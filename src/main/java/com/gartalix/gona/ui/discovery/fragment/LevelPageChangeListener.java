/*
 * Page-change listener bound to a MemuLevelActivity. Its scroll, selection and scroll-state
 * callbacks all have empty bodies, so page events cause no action through it.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.support.v4.view.ViewPager;

class LevelPageChangeListener implements ViewPager.OnPageChangeListener {

    final MemuLevelActivity activity;

    LevelPageChangeListener(MemuLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
