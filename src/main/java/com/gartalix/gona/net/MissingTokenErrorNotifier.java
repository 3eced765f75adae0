/*
 * Reports a missing device token through the error callback with fixed code 4100 and the localized
 * device_token_missing string read from the owner's application context, and does nothing when the
 * callback is null.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class MissingTokenErrorNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ErrorCallback callback;

    MissingTokenErrorNotifier(DeviceSessionManager owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(4100, owner.appContext.getString(R.string.device_token_missing));
        }
    }
}
