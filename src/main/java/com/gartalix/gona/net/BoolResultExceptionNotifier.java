/*
 * Reports an exception from the logout flow to the callback as a failure with fixed code 4097 and
 * the exception's message; the other exception notifiers here use 4099 instead.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

class BoolResultExceptionNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;
    final Exception exception;

    BoolResultExceptionNotifier(DeviceSessionManager owner, ResultCallback callback, Exception exception) {
        this.owner = owner;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(false, false, 4097, exception.getMessage());
        }
    }
}
