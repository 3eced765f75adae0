/*
 * Makes the same no-network report, code 4101 with the localized message, for
 * DeviceSessionManager, whose app context supplies the string. Nothing happens when the callback
 * is null.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;

class NetworkUnavailableTask implements Runnable {
    final DeviceSessionManager owner;
    final ErrorCallback callback;

    NetworkUnavailableTask(DeviceSessionManager owner, ErrorCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onError(4101, this.owner.appContext.getString(R.string.network_unavailable));
        }
    }
}
