/*
 * Passes a rejected RequestSmsPasswordRequest response to the submitting task's callback as a
 * failure, forwarding the server's code and message unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.RequestSmsPasswordRequest;

class ResultErrorNotifier implements Runnable {
    final SubmitTask owner;
    final RequestSmsPasswordRequest result;

    ResultErrorNotifier(SubmitTask owner, RequestSmsPasswordRequest result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(false, false, result.getCode(), result.getMessage());
        }
    }
}
