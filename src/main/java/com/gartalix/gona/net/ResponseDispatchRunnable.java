package com.gartalix.gona.net;

import com.app.net.BaseRequest;

/** The worker's part of a ResponseCallback dispatch: sends the request; the result comes back through CallbackRunner. */
class ResponseDispatchRunnable implements Runnable {
    final BaseLoader.ResponseCallback handler;
    final BaseRequest<?> request;

    ResponseDispatchRunnable(BaseLoader.ResponseCallback handler, BaseRequest<?> request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        handler.send(this);
    }
}
