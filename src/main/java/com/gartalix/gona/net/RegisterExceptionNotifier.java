/*
 * Reports an exception thrown during registration as a failure with fixed code 4099 and the
 * exception's message.
 */
package com.gartalix.gona.net;

class RegisterExceptionNotifier implements Runnable {
    final RegisterDeviceTask task;
    final Exception exception;

    RegisterExceptionNotifier(RegisterDeviceTask task, Exception exception) {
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
