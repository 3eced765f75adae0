/*
 * Retry action for the hotel details error view: it clears the title bar content, asks the
 * activity's presenter to load the detail again for the stored hotelId, then shows the progress
 * dialog.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class DetailsRetryListener implements ClickListener {
    final HotelDetailsActivity activity;

    DetailsRetryListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTitleBarContent();
        activity.presenter.loadDetail(activity.hotelId);
        activity.showProgressDialog("");
    }
}
