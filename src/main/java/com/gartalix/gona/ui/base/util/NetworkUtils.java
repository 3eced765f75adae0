/*
 * Reads connectivity, telephony, Wi-Fi and system settings through Android system services and
 * returns plain values. Each method is static, keeps no state and looks up its service again on
 * every call. The telephony getters return whatever TelephonyManager gives back, which may be
 * null, and the identifier getters depend on the app holding phone-state permission.
 */
package com.gartalix.gona.ui.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

/**
 * Provides utility methods for network communications
 */
public class NetworkUtils {
    public static boolean isNetworkAvailable(Context cx) {
        // Retries only when an exception is thrown, for up to three attempts. A null active
        // network returns false at once, a present one returns its connected state at once, and
        // three exceptions in a row also yield false.
        int retry = 0;
        while (retry < 3) {
            try {
                ConnectivityManager manager = (ConnectivityManager) cx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null) {
                    return networkinfo.isConnected();
                } else {
                    return false;
                }
            } catch (Exception e) {
                retry++;
            }
        }
        return false;
    }

    public static String getPhoneType(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String type = "";
        if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
            type = "CDMA";
        } else if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            type = "GSM";
        } else {
            // Any phone type other than CDMA or GSM, including a device with no phone radio, is
            // reported as "WCDMA".
            type = "WCDMA";
        }
        return type;
    }

    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getPhoneNumber(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getLine1Number();
    }

    public static String getSubscriberId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSubscriberId();
    }

    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getSimOperatorName2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperatorName();
    }

    public static String getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.getTypeName();
        }
        return null;
    }

    public static String getSimSerialNumber2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /**
     * Removes every occurrence, not only a leading one: first "+86", then "17951". For example,
     * "+8617951123" becomes "17951123" and then "123". A null phone throws NullPointerException at
     * contains.
     */
    public static String stripChinaPrefix(String phone) {
        String ph = "";
        if (phone.contains("+86")) {
            ph = phone.replace("+86", "");
        } else {
            ph = phone;
        }
        if (ph.contains("17951")) {
            ph = ph.replace("17951", "");
        }
        return ph;
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting falls back to 0, which reads as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }


    public static boolean hasNoSubscriberId(Context context) {
        // True only when the subscriber id is null; an empty string counts as present.
        return null == getSubscriberId2(context);
    }

    public static String getUserAgent(Context mContext) {
        // Creates a throwaway WebView only to read its default user agent, then destroys it so the
        // view does not linger.
        WebView webView = new WebView(mContext);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        return userAgent;
    }

    public static String getMacAddress2(Context context){//需要Manifest.permission.ACCESS_WIFI_STATE权限
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }
}
