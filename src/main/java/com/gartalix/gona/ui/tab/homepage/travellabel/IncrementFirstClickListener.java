/*
 * Adult plus button: raises adultCount by one with no upper bound and shows the new value in
 * adultCountText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class IncrementFirstClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    IncrementFirstClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        order.adultCount++;
        order.adultCountText.setText(order.adultCount + "");
    }
}
