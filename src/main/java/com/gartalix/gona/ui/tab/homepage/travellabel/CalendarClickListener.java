/*
 * On click, opens the order's calendar selection with request code 19, using per-day data built
 * from the order's start date and SKUs. The first successful click builds that data and caches it
 * on the order, so later clicks reuse it.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;

import java.util.HashMap;

class CalendarClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    CalendarClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Without orderInfo nothing happens. A missing detail also stops here, because building
        // the calendar needs detail.skus.
        if (order.orderInfo != null) {
            if (order.orderInfo.detail == null) {
                return;
            }
            // calendar data is built once and cached on the order
            if (order.calendarCache == null) {
                // Element 0 of the result is read as a Long start date and element 1 as the day
                // map. If either has another type, the cast throws ClassCastException.
                Object[] objs = DayInventory.buildDayInfo(
                        order.orderInfo.startDate,
                        order.orderInfo.detail.skus);
                order.calendarCache = (HashMap) objs[1];
                order.startDate = (Long) objs[0];
            }
            // If the built map was null, nothing opens and the next click tries the build again.
            if (order.calendarCache != null) {
                NavigationHelper.openCalendarSelectWithDates(order,
                        order.orderInfo.startDate,
                        order.startDate,
                        order.travelTime,
                        order.calendarCache, 19);
            }
        }
    }
}
