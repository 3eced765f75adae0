/*
 * Sends error code 4100 with the device_token_missing string resource, resolved through the
 * owner's appContext, to the error callback when one is set.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ErrorCallback;

class MissingTokenErrorRunnable implements Runnable {
    final DeviceSessionManager owner;
    final ErrorCallback callback;

    MissingTokenErrorRunnable(DeviceSessionManager owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(4100, owner.appContext.getString(com.gartalix.gona.R.string.device_token_missing));
        }
    }
}
