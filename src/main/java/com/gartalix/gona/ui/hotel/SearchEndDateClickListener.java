package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class SearchEndDateClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchEndDateClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A single day from today on (0: the calendar's default end); the chosen one comes back under request code 258.
        NavigationHelper.openCalendarSelect(activity, System.currentTimeMillis(), 0L, activity.endDate, 258);
    }
}
