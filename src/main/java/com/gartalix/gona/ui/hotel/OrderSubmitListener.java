/*
 * Click handler on the order configuration screen that only calls the activity's handleBack.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class OrderSubmitListener implements View.OnClickListener {
    final HotelOrderConfigActivity activity;

    OrderSubmitListener(HotelOrderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
