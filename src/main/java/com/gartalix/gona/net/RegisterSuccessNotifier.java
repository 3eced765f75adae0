/*
 * Reports successful registration with code 0 and no message but with the second flag false, while
 * the other success notifiers here pass true.
 */
package com.gartalix.gona.net;

class RegisterSuccessNotifier implements Runnable {
    final RegisterDeviceTask task;

    RegisterSuccessNotifier(RegisterDeviceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(true, false, 0, null);
        }
    }
}
