/*
 * Reports an exception thrown during the login task as a failure with fixed code 4099 and the
 * exception's message.
 */
package com.gartalix.gona.net;

class LoginExceptionNotifier2 implements Runnable {
    final LoginTask2 task;
    final Exception exception;

    LoginExceptionNotifier2(LoginTask2 task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(false, false, 4099, exception.getMessage());
        }
    }
}
