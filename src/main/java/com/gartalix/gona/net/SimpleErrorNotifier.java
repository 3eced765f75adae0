/*
 * Reports a rejected DeviceRegisterRequest response to the given callback as a failure with both
 * flags false, forwarding the response's code and message, and does nothing when the callback is
 * null.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.DeviceRegisterRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class SimpleErrorNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;
    final DeviceRegisterRequest result;

    SimpleErrorNotifier(DeviceSessionManager owner, ResultCallback callback, DeviceRegisterRequest result) {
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
