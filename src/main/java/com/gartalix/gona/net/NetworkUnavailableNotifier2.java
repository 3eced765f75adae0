/*
 * Reports that the network is unavailable through the error callback, using fixed code 4101 and
 * the network_unavailable string resolved from the owner's application context.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class NetworkUnavailableNotifier2 implements Runnable {
    final DeviceSessionManager owner;
    final ErrorCallback callback;

    NetworkUnavailableNotifier2(DeviceSessionManager owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(4101, owner.appContext.getString(R.string.network_unavailable));
        }
    }
}
