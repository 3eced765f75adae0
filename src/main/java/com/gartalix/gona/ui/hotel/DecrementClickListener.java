/*
 * Lowers the order screen's room count by one, then refreshes the total price and room count
 * labels from the new count.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.StringUtils;

class DecrementClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    DecrementClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        // Floors at zero, so a count already at or below zero is reset to 0.
        if (activity.roomCount > 0) {
            activity.roomCount--;
        } else {
            activity.roomCount = 0;
        }
        // Total is unit price × rooms × days, e.g. 300 × 2 × 3 = 1800, shown through
        // StringUtils.formatPrice.
        long total = activity.unitPrice * activity.roomCount * activity.days;
        activity.priceTv.setText(StringUtils.formatPrice(total));
        activity.adultTicketsTv.setText(activity.roomCount + "");
    }
}
