/*
 * Opens the scenic travel description screen for one scenic spot when its view is clicked, passing
 * the fixed type "SCENIC" and the spot's id to NavigationHelper.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import android.view.View;

import com.gartalix.gona.json.model.line.CityGridItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ScenicSpotClickListener implements View.OnClickListener{
    final ScenciHotelSetDetail detail;
    final CityGridItem spot;

    ScenicSpotClickListener(ScenciHotelSetDetail detail, CityGridItem v){
        this.detail = detail;
        this.spot = v;
    }

    @Override
    public void onClick(View view){
        NavigationHelper.openScenicTravelDesc(detail, "SCENIC", spot.id);
    }

}
