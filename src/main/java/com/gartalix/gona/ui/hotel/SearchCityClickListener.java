/*
 * Opens the city picker for HotelSearchActivity under request code 256, which its onActivityResult
 * reads back as the "select_city" extra.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class SearchCityClickListener implements View.OnClickListener {
    final HotelSearchActivity activity;

    SearchCityClickListener(HotelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openCitySelect(activity, 256);
    }
}
