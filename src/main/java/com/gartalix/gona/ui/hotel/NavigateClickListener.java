/*
 * Opens an external map at the hotel's coordinates from the details screen.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.config.AppConstants;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class NavigateClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    NavigateClickListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no hotel position yet, AppConstants.DEFAULT_CENTER is written into the activity's
        // field, so later clicks reuse it.
        if (activity.hotelLatLng == null)
            activity.hotelLatLng = AppConstants.DEFAULT_CENTER;
        NavigationHelper.openGuGeMap(activity, activity.hotelLatLng.latitude, activity.hotelLatLng.longitude);
    }
}
