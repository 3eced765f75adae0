/*
 * Click handler for one hotel entry that opens a description screen from the set detail page.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel.planehotelset;

import android.view.View;

import com.gartalix.gona.json.model.line.HotelItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class HotelClickListener implements
        View.OnClickListener {

    final HotelItem hotel;

    final PlaneHotelSetDetail detail;

    HotelClickListener(PlaneHotelSetDetail detail, HotelItem hotel) {
        this.detail = detail;
        this.hotel = hotel;
    }

    @Override
    public void onClick(View v) {
        // Passes the detail page as the origin, the fixed type "HOTEL" and this hotel's id.
        NavigationHelper.openScenicTravelDesc(detail, "HOTEL", hotel.id);
    }
}
