package com.gartalix.gona.ui.hotel;

import android.view.View;

class SearchStartDateClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchStartDateClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
