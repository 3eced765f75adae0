/*
 * Reports success to the given callback with both flags true, code 0 and no message; it carries no
 * response, so the code that posts it decides when success applies.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

class PlainSuccessNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;

    PlainSuccessNotifier(DeviceSessionManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(true, true, 0, null);
        }
    }
}
