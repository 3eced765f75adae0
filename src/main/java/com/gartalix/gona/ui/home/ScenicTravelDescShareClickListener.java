/*
 * A click opens the hotel read-more page with the activity's detail, read at click time, so it
 * uses whatever detail holds at that moment.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class ScenicTravelDescShareClickListener implements View.OnClickListener {
    final ScenicTravelDescActivity activity;

    ScenicTravelDescShareClickListener(ScenicTravelDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper.openHotelReadMore(activity, activity.detail);
    }
}
