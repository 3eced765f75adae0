package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Collapses the description to four lines and shows the expand toggle only when the text is longer.
 */
class HotelDetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final PlaneHotelSetDetail detail;

    HotelDetailPreDrawListener(PlaneHotelSetDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onPreDraw() {
        // Removed on the first call so the check runs once, after layout, when getLineCount
        // reflects the full text.
        detail.descriptionView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (detail.descriptionView.getLineCount() <= 4) {
            detail.expandToggle.setVisibility(View.GONE);
        } else {
            detail.expandToggle.setVisibility(View.VISIBLE);
            detail.descriptionView.setMaxLines(4);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
