/*
 * Opens the scenic travel description screen for one attraction, passing the type "SCENIC" and
 * that item's id. HotelClickListener does the same with "HOTEL".
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.data.model.line.CityGridItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ScenicClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final CityGridItem scenic;
    ScenicClickListener(ProductDetailActivity activity, CityGridItem scenic) {
        this.activity = activity;
        this.scenic = scenic;
    }
    @Override
    public void onClick(View v) {
        NavigationHelper.openScenicTravelDesc(activity, "SCENIC", scenic.id);
    }
}
