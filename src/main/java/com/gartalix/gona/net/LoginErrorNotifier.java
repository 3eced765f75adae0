/*
 * Posted to DeviceSessionManager's handler when a token renewal returns a non-zero code. Reports
 * false to the LoginTask's callback with code 4099 and the server's message.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.RenewUserTokenRequest;

class LoginErrorNotifier implements Runnable {
    final RenewUserTokenRequest response;
    final LoginTask task;

    LoginErrorNotifier(LoginTask task, RenewUserTokenRequest response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onResult(false, Boolean.valueOf(false), 4099, this.response.getMessage());
        }
    }
}
