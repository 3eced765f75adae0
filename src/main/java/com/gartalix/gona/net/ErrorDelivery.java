/*
 * Reports the errorCode and errorMessage of a BaseLoader to an ErrorCallback when run, skipping a
 * null callback. Both fields are read at run time, not when the delivery is built.
 */
package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ErrorCallback;

/**
 * Output operation to post an error result.
 *
 */
class ErrorDelivery implements Runnable {
    final BaseLoader task;
    final ErrorCallback callback;

    ErrorDelivery(BaseLoader task, ErrorCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(this.callback != null) {
            this.callback.onError(this.task.errorCode, this.task.errorMessage);
        }

    }
}
