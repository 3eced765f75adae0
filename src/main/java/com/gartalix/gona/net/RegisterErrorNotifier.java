/*
 * Passes a rejected registration response to the task's callback as a failure, forwarding the
 * server's code and message unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.RegisterRequest;

class RegisterErrorNotifier implements Runnable {
    final RegisterDeviceTask task;
    final RegisterRequest result;

    RegisterErrorNotifier(RegisterDeviceTask task, RegisterRequest result) {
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
