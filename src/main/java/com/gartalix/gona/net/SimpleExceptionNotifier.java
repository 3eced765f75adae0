/*
 * Reports an exception from a device session operation to the given callback as a failure with
 * fixed code 4099 and the exception's message, and does nothing when no callback was given.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

class SimpleExceptionNotifier implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;
    final Exception exception;

    SimpleExceptionNotifier(DeviceSessionManager owner, ResultCallback callback, Exception exception) {
        this.owner = owner;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(false, false, 4099, exception.getMessage());
        }
    }
}
