/*
 * Minus button for littleChildCount: lowers it by one, never below zero, then shows the result in
 * childCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DecrementSecondClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    DecrementSecondClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // A count at zero, or somehow negative, is set to zero.
        if (order.littleChildCount > 0)
            order.littleChildCount--;
        else
            order.littleChildCount = 0;

        order.childCountText.setText(order.littleChildCount + "");
    }
}
