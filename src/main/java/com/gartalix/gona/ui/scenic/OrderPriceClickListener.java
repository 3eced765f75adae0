/*
 * Starts payment for the current order with its orderId, its total fee converted to a string, and
 * the code 21. Clicks that ClickGuard.isFastClick reports as too quick are dropped, so rapid taps
 * don't open payment twice.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class OrderPriceClickListener implements View.OnClickListener {

    final ScenicOrderConfigActiviy activity;

    OrderPriceClickListener(ScenicOrderConfigActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            NavigationHelper.openPay(activity, activity.orderId, "" + activity.order.detail.totalFee, 21);

        }
    }

}
