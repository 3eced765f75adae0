/*
 * Click handler for one row of RoomTimeAdapter: it keeps its row index and asks the adapter's
 * activity to refresh the time selection to that index.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class OrderItemClickListener implements View.OnClickListener {
    final HotelOrderActivity.RoomTimeAdapter owner;
    final int index;

    OrderItemClickListener(HotelOrderActivity.RoomTimeAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.activity.refreshTimeSelection(index);
    }
}
