/*
 * Tells the switch-user-token callback that the call succeeded, with both flags true, code 0 and
 * no message.
 */
package com.gartalix.gona.net;

class DeviceInfoSuccessNotifier implements Runnable {
    final DeviceInfoTask task;

    DeviceInfoSuccessNotifier(DeviceInfoTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(true, true, 0, null);
        }
    }
}
