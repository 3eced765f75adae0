/*
 * Closes the hotel details screen by finishing its activity when the bound view is clicked.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    CloseClickListener(HotelDetailsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
