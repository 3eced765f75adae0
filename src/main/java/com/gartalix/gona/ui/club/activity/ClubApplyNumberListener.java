/*
 * Keeps one order line's quantity in step with its number chooser: on increase or decrease it
 * stores the new count on the line and has the activity recompute the total price.
 */
package com.gartalix.gona.ui.club.activity;

import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.view.NumberChoose;

class ClubApplyNumberListener implements NumberChoose.OnNumberChangeListener {
    final ClubApplyActivity activity;
    final OrderLine orderLine;

    ClubApplyNumberListener(ClubApplyActivity activity, OrderLine orderLine) {
        this.activity = activity;
        this.orderLine = orderLine;
    }

    @Override
    public void onIncrease(int number) {
        orderLine.count = number;
        activity.refreshTotalPrice();
    }

    @Override
    public void onDecrease(int number) {
        orderLine.count = number;
        activity.refreshTotalPrice();
    }

}
