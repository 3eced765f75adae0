/*
 * Delivers a failed reset-password response to the task's callback as a failure, with both result
 * flags false and the server's own code and message passed through unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.ResetPasswordRequest;

class AccountErrorNotifier implements Runnable {
    final AccountRequestTask task;
    final ResetPasswordRequest result;

    AccountErrorNotifier(AccountRequestTask task, ResetPasswordRequest result) {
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
