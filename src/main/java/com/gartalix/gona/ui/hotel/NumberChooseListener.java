/*
 * Keeps the order screen's room count in step with the NumberChoose widget, clamping it between 1
 * and the stock and recomputing the total price after each change.
 */
package com.gartalix.gona.ui.hotel;

import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

class NumberChooseListener implements NumberChoose.OnNumberChangeListener {
    final HotelOrderActivity activity;

    NumberChooseListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onDecrease(int value) {
        // Nothing changes while stock is zero or below.
        if (activity.stock > 0) {
            // Floors at 1, so a decrease from 1 leaves the count at 1.
            if (activity.roomCount > 1) {
                activity.roomCount--;
            } else {
                activity.roomCount = 1;
            }
            long total = activity.unitPrice * activity.roomCount * activity.days;
            activity.priceTv.setText(StringUtils.formatPrice(total));
            activity.adultTicketsTv.setText(activity.roomCount + "");
        }
    }

    @Override
    public void onIncrease(int value) {
        // Stops when stock is empty or already reached, e.g. stock 3 with count 3 keeps the count
        // at 3.
        if (activity.stock <= 0 || activity.roomCount >= activity.stock) {
            return;
        }
        activity.roomCount++;
        long total = activity.unitPrice * activity.roomCount * activity.days;
        activity.adultTicketsTv.setText(activity.roomCount + "");
        activity.priceTv.setText(StringUtils.formatPrice(total));
    }
}
