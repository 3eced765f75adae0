/*
 * Retry action for the hotel list: it restarts paging for the current city from scratch.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class HotelRetryListener implements ClickListener {
    final HotelActivity activity;

    HotelRetryListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTitleBarContent();
        // The paging fields are reset before loadHotels runs, so the request goes out for page 1
        // with refreshing set and hasMore cleared.
        activity.refreshing = true;
        activity.page = 1;
        activity.loadType = 0;
        activity.hasMore = false;
        activity.loadHotels(activity.cityId, activity.page);
        activity.showProgressDialog("");
    }
}
