/*
 * Keeps the adult ticket count within 1 and stock for the NumberChoose widget, and refreshes the
 * count text and the total price, which is ticketCount times unitPrice. Neither callback acts when
 * stock is 0 or below, and the number argument is ignored in favour of ticketCount.
 */
package com.gartalix.gona.ui.scenic;

import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

class QuantityChooseListener implements NumberChoose.OnNumberChangeListener {

    final ScenicOrderActivity activity;

    QuantityChooseListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecrease(int number) {
        if (activity.stock > 0) {
            // The count never goes below 1. A decrease at 1 keeps 1 but still redraws the text and
            // price.
            if (activity.ticketCount > 1) {
                activity.ticketCount--;
            } else {
                activity.ticketCount = 1;
            }
            activity.adultTicketsText.setText(activity.ticketCount + "");
            activity.bottomPrice.setText(StringUtils.formatPrice(activity.ticketCount * activity.unitPrice));
        }

    }

    @Override
    public void onIncrease(int number) {

        if (activity.stock > 0) {

            // Capped at stock: with stock 3 and ticketCount 3, a further increase changes nothing
            // and leaves the display as it is.
            if (activity.ticketCount < activity.stock) {
                activity.ticketCount++;
                activity.adultTicketsText.setText(activity.ticketCount + "");
                activity.bottomPrice.setText(StringUtils.formatPrice(activity.ticketCount * activity.unitPrice));
            }

        }
    }
}
