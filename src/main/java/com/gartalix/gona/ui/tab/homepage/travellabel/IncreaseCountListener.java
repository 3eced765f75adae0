/*
 * Each click adds one to the order's childCount, with no upper limit, and shows the new value in
 * littleChildCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class IncreaseCountListener implements View.OnClickListener {
    final ScenicHotelSetOrder order;
    IncreaseCountListener(ScenicHotelSetOrder order) {
        this.order = order;
    }
    @Override
    public void onClick(View v) {
            order.childCount++;
            order.littleChildCountText.setText(order.childCount+"");
    }
}
