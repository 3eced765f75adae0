package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * Opens the calendar bounded by the ticket's start and end dates.
 */
class OrderSubmitClickListener implements View.OnClickListener {
    final ScenicOrderActivity activity;


    OrderSubmitClickListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Until orderInfo is set the tap is ignored, so there are no bounds to pass.
        if (this.activity.orderInfo != null) {
            // visitDate is the initial value and 18 the last argument.
            NavigationHelper.openCalendarSelect(this.activity, Long.valueOf(this.activity.orderInfo.startDate), Long.valueOf(this.activity.orderInfo.endDate), Long.valueOf(this.activity.visitDate), 18);
        }
    }
}
