package com.gartalix.gona.ui.home;

import com.amap.api.maps.AMap;

/**
 * AMap calls this after the map loads, so the delayed message always follows map readiness.
 */
class ScenicMapLoadedListener implements AMap.OnMapLoadedListener {
    final ScenicTravelDescActivity activity;

    ScenicMapLoadedListener(ScenicTravelDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // message handled by the activity's handler one second after the map is ready
        activity.loadingHelper.sendEmptyMessageDelayed(65537, 1000L);
    }
}
