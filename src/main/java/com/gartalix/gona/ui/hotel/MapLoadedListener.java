/*
 * When the AMap map finishes loading, asks the details screen's loadingHelper to send message
 * 65537 one second (1000 ms) later.
 */
package com.gartalix.gona.ui.hotel;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final HotelDetailsActivity activity;

    MapLoadedListener(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.loadingHelper.sendEmptyMessageDelayed(65537, 1000);
    }
}
