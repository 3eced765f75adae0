/*
 * Toggles the hotel description between four collapsed lines and full length, swapping the
 * read-more label and recording which state is showing in the static sInitialPage flag.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class DescriptionToggleListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    DescriptionToggleListener(HotelDetailsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        // 2 means the text is collapsed to four lines, 1 means it is fully expanded
        if (HotelDetailsActivity.sInitialPage == 2) {
            activity.contentText.setMaxLines(Integer.MAX_VALUE);
            activity.readMoreText.setText("收起");
            // sInitialPage is static, so this state is shared by every HotelDetailsActivity
            // instance rather than held per screen.
            HotelDetailsActivity.sInitialPage = 1;
        } else {
            activity.contentText.setMaxLines(4);
            activity.readMoreText.setText("全文");
            HotelDetailsActivity.sInitialPage = 2;
        }
        // Requests a layout pass after the line limit changes.
        activity.contentText.requestLayout();
    }
}
