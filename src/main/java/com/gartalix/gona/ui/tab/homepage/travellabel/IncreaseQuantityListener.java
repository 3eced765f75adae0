/*
 * Each click adds one to the order's homeCount, with no upper limit, and writes the new count into
 * homeCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class IncreaseQuantityListener implements View.OnClickListener {
    final ScenicHotelSetOrder order;
    IncreaseQuantityListener(ScenicHotelSetOrder order) {
        this.order = order;
    }
    @Override
    public void onClick(View v) {
            order.homeCount++;
            order.homeCountText.setText(order.homeCount+"");
    }
}
