/*
 * Passes a rejected change-password response to the task's callback as a failure, forwarding the
 * server's code and message unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.ChangePasswordApi;

class PairErrorNotifier implements Runnable {
    final PairRequestTask task;
    final ChangePasswordApi result;

    PairErrorNotifier(PairRequestTask task, ChangePasswordApi result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(false, false, result.getCode(), result.getMessage());
        }
    }
}
