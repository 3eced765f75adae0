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
        // A single day from today on (0: the calendar's default end); the chosen one comes back under request code 257.
        NavigationHelper.openCalendarSelect(activity, System.currentTimeMillis(), 0L, activity.startDate, 257);
    }
}
