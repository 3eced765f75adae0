/*
 * Click listener for the search screen's config button; its onClick body is empty, so a tap has no
 * effect.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class SearchNoopClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchNoopClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
