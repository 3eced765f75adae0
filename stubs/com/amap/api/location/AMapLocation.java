// Stand-in for the AMap location SDK's AMapLocation: a fix taken from Android's LocationManager.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location fix) {
        super(fix);
    }

    // Only real fixes are reported here, so there is no failure code.
    public int getErrorCode() {
        return 0;
    }
}
