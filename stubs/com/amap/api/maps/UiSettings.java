// Stand-in for the AMap map SDK's UiSettings: the map's control switches as plain state.
package com.amap.api.maps;

public class UiSettings {
    private boolean compass, scaleControls, scrollGestures = true, zoomControls = true,
            zoomGestures = true;

    /**
     * Only scroll and zoom here; AMap's also switches rotate and tilt gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = zoomGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
