/*
 * Runnable that passes its stored result, held as a plain Object, to the dispatcher's
 * resultCallback.
 */
package com.app.net;

class ResultDispatchTask implements Runnable {
    final Dispatcher dispatcher;
    final Object result;

    ResultDispatchTask(Dispatcher dispatcher, Object result) {
        this.dispatcher = dispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        dispatcher.resultCallback.onResult(result);
    }
}
