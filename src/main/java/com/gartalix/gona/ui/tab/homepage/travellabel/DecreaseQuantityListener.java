/*
 * Each click lowers the order's homeCount by one, never below zero, and writes the result into
 * homeCountText. At 0, a click leaves the count at 0.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DecreaseQuantityListener implements View.OnClickListener {
    final ScenicHotelSetOrder order;
    DecreaseQuantityListener(ScenicHotelSetOrder order) {
        this.order = order;
    }
    @Override
    public void onClick(View v) {
            if(order.homeCount>0){
                order.homeCount--;
            }else{
                order.homeCount = 0;
            }
            order.homeCountText.setText(order.homeCount+"");
    }
}
