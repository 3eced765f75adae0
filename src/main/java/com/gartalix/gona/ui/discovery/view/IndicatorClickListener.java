/*
 * Click handler for one indicator tab. It forwards its fixed index to the indicator's
 * onTabClickListener, which is read at click time.
 */
package com.gartalix.gona.ui.discovery.view;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {

    final SimpleViewPagerIndicator indicator;
    final int index;

    IndicatorClickListener(SimpleViewPagerIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.onTabClickListener.onTabClick(index);
    }
}
