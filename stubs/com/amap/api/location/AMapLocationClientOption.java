// Stand-in for the AMap location SDK's AMapLocationClientOption.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving }

    long interval;

    // No network lookup is made, so there is nothing to time out.
    public void setHttpTimeOut(long timeout) {
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    // Every mode reads the same last known fixes.
    public void setLocationMode(AMapLocationMode mode) {
    }
}
