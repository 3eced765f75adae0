/*
 * Runnable that forwards an SdkException to the dispatcher's resultHandler as step 0, passing its
 * code and its detail, which stays null unless setDetail was called.
 */
package com.app.net;

class ErrorDispatchTask implements Runnable {
    final Dispatcher dispatcher;
    final SdkException exception;

    ErrorDispatchTask(Dispatcher dispatcher, SdkException exception) {
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override
    public void run() {
        dispatcher.resultHandler.handle(0, exception.getCode(), exception.getDetail());
    }
}
