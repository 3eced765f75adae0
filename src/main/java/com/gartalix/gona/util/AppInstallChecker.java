package com.gartalix.gona.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/** Whether the QQ or WeChat app is on the device, asked before third-party sign-in and WeChat pay; and the address a WeChat pay request is sent from. */
public class AppInstallChecker {

    private static boolean hasPackage(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return hasPackage(context, "com.tencent.mobileqq");
    }

    public static boolean isWeixinInstalled(Context context) {
        return hasPackage(context, "com.tencent.mm");
    }

    /** The device's own IPv4 address, which a WeChat pay request carries as its client address; null offline. */
    public static String getPayChannel() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs != null && nifs.hasMoreElements()) {
                for (InetAddress addr : Collections.list(nifs.nextElement().getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
