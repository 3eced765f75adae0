/*
 * Adult minus button: lowers adultCount by one, never below zero, then writes the count into
 * adultCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DecrementFirstClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    DecrementFirstClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // A count at zero, or somehow negative, is set to zero.
        if (order.adultCount > 0)
            order.adultCount--;
        else
            order.adultCount = 0;

        order.adultCountText.setText(order.adultCount + "");
    }
}
