/*
 * Finish-button handler for the calendar screen; it only calls confirmSelection, which checks the
 * choice and returns it to the caller.
 */
package com.gartalix.gona.ui.common.calendar;

import android.view.View;

class CalendarConfirmClickListener implements View.OnClickListener {
    final CalendarSelectActivity activity;

    CalendarConfirmClickListener(CalendarSelectActivity calendarSelectActivity) {
        this.activity = calendarSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmSelection();
    }
}
