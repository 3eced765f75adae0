/*
 * Forwards a tap on one ticket row to the owning activity's selectTicket, reaching the activity
 * through the adapter and passing the position fixed at construction.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    /**
     * Final, so if rows move after this listener is attached, a tap still reports the original
     * position.
     */
    final int position;

    final ScenicDetailsActivity.TicketAdapter owner;

    ItemClickListener(ScenicDetailsActivity.TicketAdapter adapter, int pos) {
        this.owner = adapter;
        this.position = pos;
    }


    @Override
    public void onClick(View view) {
        this.owner.activity.selectTicket(this.position);
    }
}
