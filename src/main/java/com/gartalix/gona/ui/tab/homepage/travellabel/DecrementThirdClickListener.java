/*
 * Minus button for childCount: lowers it by one, never below zero, then shows the result in
 * littleChildCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DecrementThirdClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    DecrementThirdClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // A count at zero, or somehow negative, is set to zero.
        if (order.childCount > 0)
            order.childCount--;
        else
            order.childCount = 0;

        order.littleChildCountText.setText(order.childCount + "");
    }
}
