/*
 * Opens the scenic travel description screen for one hotel when its view is clicked, passing the
 * fixed type "HOTEL" and the hotel's id to NavigationHelper.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.scenichotelset;

import android.view.View;

import com.gartalix.gona.json.model.line.HotelItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class HotelClickListener implements View.OnClickListener {
    
    final ScenciHotelSetDetail detail;
    final HotelItem hotel;

    HotelClickListener(ScenciHotelSetDetail detail, HotelItem hotel){
        this.detail = detail;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View view){
        NavigationHelper.openScenicTravelDesc(detail, "HOTEL", hotel.id);
    }
}
