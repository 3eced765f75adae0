/*
 * Folds the price notice to four lines when its laid-out text is longer than that, and shows the
 * expand toggle; otherwise it hides the toggle.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 价格说明超过四行时折叠，并显示展开按钮
 */
class ScenicHotelSetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ScenciHotelSetDetail detail;

    ScenicHotelSetPreDrawListener(ScenciHotelSetDetail activity) {
        detail = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed on the first pass, so the check runs once for each time bindData registers it.
        detail.priceLayoutText.getViewTreeObserver().removeOnPreDrawListener(this);
        int lineCount = detail.priceLayoutText.getLineCount();

        if (lineCount <= 4) {
            detail.priceText.setVisibility(View.GONE);
        } else {
            detail.priceText.setVisibility(View.VISIBLE);
            detail.priceLayoutText.setMaxLines(4);
        }
        return true;
    }
}
