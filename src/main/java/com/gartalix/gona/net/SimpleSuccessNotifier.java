/*
 * Reports success to the given callback with both flags true, code 0 and no message, and does
 * nothing when the callback is null.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

class SimpleSuccessNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;

    SimpleSuccessNotifier(DeviceSessionManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            if (callback != null) {
                callback.onResult(true, true, 0, null);
            }
        }
    }
}
