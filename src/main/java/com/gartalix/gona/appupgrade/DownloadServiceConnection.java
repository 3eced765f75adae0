/*
 * Keeps the binder DownloadService returns when it connects and gives access to the service
 * through it. getService works only after onServiceConnected has run, and the binder is not
 * cleared on disconnect.
 */
package com.gartalix.gona.appupgrade;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class DownloadServiceConnection implements ServiceConnection {
    private DownloadService.DownloadBinder downloadBinder;
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        downloadBinder = (DownloadService.DownloadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public DownloadService getService() {
        return downloadBinder.getService();
    }
}
