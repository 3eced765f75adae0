/*
 * Runnable that, when run, passes the wrapped ResponseDispatchRunnable's request to that object's
 * handler.
 */
package com.gartalix.gona.net;

class CallbackRunner implements Runnable {
    final ResponseDispatchRunnable target;

    CallbackRunner(ResponseDispatchRunnable responseDispatchRunnable) {
        this.target = responseDispatchRunnable;
    }
    @Override
    public void run() {
        target.handler.handle(target.request);
    }
}
