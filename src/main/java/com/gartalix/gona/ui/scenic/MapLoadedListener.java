/*
 * Once the AMap view reports it has loaded, posts message 65537 to the details screen's
 * loadingHelper with a one-second delay.
 */
package com.gartalix.gona.ui.scenic;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {

    final ScenicDetailsActivity activity;

    MapLoadedListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // The message is delayed rather than sent at once, so its handler runs one second after
        // loading completes.
        activity.loadingHelper.sendEmptyMessageDelayed(65537, 1000L);
    }
}
