/*
 * Plus button for littleChildCount: adds one with no upper limit and writes the value into
 * childCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class IncrementSecondClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    IncrementSecondClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        order.littleChildCount++;
        order.childCountText.setText(order.littleChildCount + "");
    }
}
