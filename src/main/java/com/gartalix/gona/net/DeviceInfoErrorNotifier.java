/*
 * Passes a rejected switch-user-token response to the task's callback as a failure, forwarding the
 * server's code and message unchanged.
 */
package com.gartalix.gona.net;

import com.e.a.api.request.SwitchUserTokenRequest;

class DeviceInfoErrorNotifier implements Runnable {
    final DeviceInfoTask task;
    final SwitchUserTokenRequest result;

    DeviceInfoErrorNotifier(DeviceInfoTask task, SwitchUserTokenRequest result) {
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
