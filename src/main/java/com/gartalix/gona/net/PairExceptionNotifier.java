/*
 * Reports an exception thrown during the change-password task as a failure with fixed code 4099
 * and the exception's message.
 */
package com.gartalix.gona.net;

class PairExceptionNotifier implements Runnable {
    final PairRequestTask task;
    final Exception exception;

    PairExceptionNotifier(PairRequestTask task, Exception exception) {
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
