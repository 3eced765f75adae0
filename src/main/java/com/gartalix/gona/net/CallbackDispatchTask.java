package com.gartalix.gona.net;

import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Defers sendLogoutRequest to whichever thread runs this, passing the callback through.
 */
class CallbackDispatchTask implements Runnable {
    final DeviceSessionManager owner;
    final ResultCallback callback;

    CallbackDispatchTask(DeviceSessionManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendLogoutRequest(callback);
    }
}
