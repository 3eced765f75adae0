/*
 * Reports a failed LogoutRequest response to the given callback with both result flags false and
 * the response's code and message passed through unchanged, and does nothing when the callback is
 * null.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.LogoutRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class BoolResultErrorNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;
    final LogoutRequest result;

    BoolResultErrorNotifier(DeviceSessionManager owner, ResultCallback callback, LogoutRequest result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(false, false, result.getCode(), result.getMessage());
        }
    }
}
