/*
 * Runnable that reports to the dispatcher's resultHandler with step 0, code -1 (the value of
 * SdkException.CODE_NONE) and no data.
 */
package com.app.net;

class EmptyDispatchTask implements Runnable {
    final Dispatcher dispatcher;

    EmptyDispatchTask(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.resultHandler.handle(0, -1, null);
    }
}
