/*
 * Opens the scenic travel description screen for one hotel, passing the type "HOTEL" and that
 * hotel's id. Each instance is tied to the hotel it was created with.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.data.model.line.HotelItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class HotelClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final HotelItem hotel;
    HotelClickListener(ProductDetailActivity activity, HotelItem hotel) {
        this.activity = activity;
        this.hotel = hotel;
    }
    @Override
    public void onClick(View v) {
        NavigationHelper.openScenicTravelDesc(activity, "HOTEL", hotel.id);
    }
}
