/*
 * Retry action for the city list's error view: it clears the title bar content, requests the city
 * filter again through the shared HotelApi, and shows the progress dialog that a 131095 or 131096
 * message dismisses.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class CityRetryListener implements ClickListener {
    final HotelSearchCityActivity activity;

    CityRetryListener(HotelSearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideTitleBarContent();
        activity.cityAdapter.loadHotelFilter();
        activity.showProgressDialog("");
    }
}
