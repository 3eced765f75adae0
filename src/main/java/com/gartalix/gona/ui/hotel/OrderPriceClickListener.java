/*
 * Starts payment from the order configuration screen by passing the order id, an amount string and
 * the value 21 to NavigationHelper.openPay.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class OrderPriceClickListener implements View.OnClickListener {
    final HotelOrderConfigActivity activity;

    OrderPriceClickListener(HotelOrderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Quick repeat clicks, as judged by ClickGuard, are ignored.
        if (ClickGuard.isFastClick())
            return;
        // The amount uses only the first order item: buyAmount times itemPrice, so 2 and 150 give
        // 300, turned into a String by concatenation. The items list must not be empty.
        NavigationHelper.openPay(activity, activity.orderId, activity.orderInfo.orderDetail.items.get(0).subOrder.buyAmount * activity.orderInfo.orderDetail.items.get(0).itemPrice + "",
                21);
    }
}
