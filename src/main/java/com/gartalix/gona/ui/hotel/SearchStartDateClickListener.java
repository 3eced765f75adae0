package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class SearchStartDateClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchStartDateClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One day from today on (end 0: the calendar's default range), back under request code 257.
        NavigationHelper.openCalendarSelect(activity, System.currentTimeMillis(), 0L, activity.startDate, 257);
    }
}
