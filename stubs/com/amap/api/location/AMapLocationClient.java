// Stand-in for the AMap location SDK's AMapLocationClient: reports the newest last known fix of
// Android's LocationManager to the listener, once per interval until destroyed.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Polls Android's last known fixes on the main looper, repeating each interval while started;
 * unlike AMap, which reports failures with an error code, a poll that finds no fix tells the
 * listener nothing.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = this::poll;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void onDestroy() {
        started = false;
        handler.removeCallbacks(poll);
        listener = null;
    }

    private void poll() {
        Location newest = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location fix = lm.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
            }
        } catch (SecurityException e) {
            // no location permission: nothing is known
        }
        if (newest != null && listener != null) listener.onLocationChanged(new AMapLocation(newest));
        if (started && option.interval > 0) handler.postDelayed(poll, option.interval);
    }
}
