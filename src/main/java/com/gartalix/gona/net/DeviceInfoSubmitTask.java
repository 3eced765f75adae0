/*
 * Collects device details and hands them, with the account and callback, to
 * owner.performRegistration on whichever thread runs this task.
 */
package com.gartalix.gona.net;

import android.os.Build;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.NetworkUtils;

class DeviceInfoSubmitTask implements Runnable {
    final DeviceSessionManager owner;
    final String account;
    final ResultCallback callback;

    DeviceInfoSubmitTask(DeviceSessionManager owner, String account, ResultCallback callback) {
        this.owner = owner;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The argument order is OS release, device model, device id, MAC address, then account and
        // callback; there is no catch here, so anything these lookups throw leaves run.
        String osVer = Build.VERSION.RELEASE;
        String osName = Build.MODEL;
        String deviceId = NetworkUtils.getDeviceId2(owner.appContext);
        String macAddress = NetworkUtils.getMacAddress2(owner.appContext);
        owner.performRegistration(osVer, osName, deviceId, macAddress, account, callback);
    }
}
