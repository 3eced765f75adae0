/*
 * Reports an exception thrown during the switch-user-token task as a failure with fixed code 4099
 * and the exception's message.
 */
package com.gartalix.gona.net;

class DeviceInfoExceptionNotifier implements Runnable {
    final DeviceInfoTask task;
    final Exception exception;

    DeviceInfoExceptionNotifier(DeviceInfoTask task, Exception exception) {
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
