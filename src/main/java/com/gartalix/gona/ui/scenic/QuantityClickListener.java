/*
 * Handles the decrease button on the order page: it lowers ScenicOrderActivity.ticketCount and
 * refreshes both the count label and the bottom total price from the new count.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.StringUtils;

class QuantityClickListener implements View.OnClickListener {
    final ScenicOrderActivity activity;


    QuantityClickListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Decrease the ticket count, never going below one
        if (this.activity.ticketCount > 1) {
            this.activity.ticketCount--;
        } else {
            // Also pulls a count of zero or less back up to one.
            this.activity.ticketCount = 1;
        }
        this.activity.adultTicketsText.setText(this.activity.ticketCount + "");
        // Total is count times unitPrice; for example, going from 3 to 2 tickets at a unit price
        // of 50 shows formatPrice(100).
        this.activity.bottomPrice.setText(StringUtils.formatPrice(this.activity.ticketCount * this.activity.unitPrice));
    }
}
