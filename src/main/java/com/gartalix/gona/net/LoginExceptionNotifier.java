/*
 * Posted when a token renewal throws. Gives the LoginTask's callback false, code 4099 and the
 * exception's message, which may be null.
 */
package com.gartalix.gona.net;

class LoginExceptionNotifier implements Runnable {
    final Exception exception;
    final LoginTask task;

    LoginExceptionNotifier(LoginTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onResult(false, Boolean.valueOf(false), 4099, this.exception.getMessage());
        }
    }
}
