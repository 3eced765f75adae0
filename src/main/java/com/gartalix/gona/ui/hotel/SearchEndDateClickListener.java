package com.gartalix.gona.ui.hotel;

import android.view.View;

class SearchEndDateClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchEndDateClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
