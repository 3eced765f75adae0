// Stand-in for the AMap map SDK's Marker: a marker kept by the stand-in AMap.
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    // The stand-in map draws no info windows.
    public void showInfoWindow() {
    }
}
