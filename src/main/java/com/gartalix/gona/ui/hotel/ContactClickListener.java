/*
 * Click handler on the hotel details screen that opens the read-more page for the activity's
 * hotelDetail through NavigationHelper; hotelDetail is read at click time, not when the listener
 * is built.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class ContactClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    ContactClickListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openHotelReadMore(activity, activity.hotelDetail);
    }
}
