/*
 * Lets touches on the fragment's outer layout drive whichever of its two ViewPagers is visible, so
 * swipes anywhere on that layout page the shown cards.
 */
package com.gartalix.gona.ui.tab;

import android.view.MotionEvent;
import android.view.View;

class TravelTabTouchListener implements View.OnTouchListener {
    final TravelTabFragment fragment;

    TravelTabTouchListener(TravelTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // forward touches to whichever pager is currently shown
        return this.fragment.lineViewPager.getVisibility() == View.VISIBLE ? this.fragment.lineViewPager.dispatchTouchEvent(event) : this.fragment.viewPager.dispatchTouchEvent(event);
    }
}
