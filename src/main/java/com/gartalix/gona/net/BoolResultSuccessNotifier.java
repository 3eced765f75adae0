/*
 * Reports a successful LogoutRequest response to the callback, deriving the second flag from the
 * response data.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.LogoutRequest;
import com.gartalix.gona.e.callback.ResultCallback;

class BoolResultSuccessNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;
    final LogoutRequest result;

    BoolResultSuccessNotifier(DeviceSessionManager owner, ResultCallback callback, LogoutRequest result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback != null) {
            // The value flag is true only when data exists and its value is true, so a null data
            // object yields false rather than throwing; for example, null data gives
            // onResult(true, false, 0, null).
            callback.onResult(true, result.getData() != null && result.getData().value, 0, null);
        }
    }
}
