/*
 * Raises the room count by one while it is below the available stock, updating the count and total
 * price labels; at the stock limit it shows an insufficient-stock toast instead.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;
import android.widget.Toast;

import com.gartalix.gona.ui.base.util.StringUtils;

class IncrementClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    IncrementClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (activity.roomCount < activity.stock) {
            activity.roomCount++;
            // Recomputed from scratch, e.g. 2 rooms becoming 3 at 300 per night for 2 nights gives
            // 1800.
            long total = activity.unitPrice * activity.roomCount * activity.days;
            activity.adultTicketsTv.setText(activity.roomCount + "");
            activity.priceTv.setText(StringUtils.formatPrice(total));
        } else {
            Toast.makeText(activity, "库存不足", Toast.LENGTH_SHORT).show();
        }
    }
}
