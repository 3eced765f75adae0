/*
 * Passes a rejected login response to the task's callback as a failure, forwarding the server's
 * code and message unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.LoginRequest;

class LoginErrorNotifier2 implements Runnable {
    final LoginTask2 task;
    final LoginRequest result;

    LoginErrorNotifier2(LoginTask2 task, LoginRequest result) {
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
