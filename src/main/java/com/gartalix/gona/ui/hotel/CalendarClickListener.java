/*
 * Opens a date-range calendar from the hotel order screen, bounded by the loaded order's min and
 * max dates and preset to the activity's chosen start and end dates.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class CalendarClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    CalendarClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until orderInfo is set, since the calendar bounds come from it.
        if (activity.orderInfo != null) {
            NavigationHelper.openCalendarRange(activity,
                    Long.valueOf(activity.orderInfo.minDate),
                    Long.valueOf(activity.orderInfo.maxDate),
                    Long.valueOf(activity.startDate),
                    Long.valueOf(activity.endDate),
                    16);
        }
    }
}
