/*
 * Reports an exception from the submitting task to its callback as a failure with fixed code 4099
 * and the exception's message.
 */
package com.gartalix.gona.net;

class ExceptionNotifier implements Runnable {
    final SubmitTask owner;
    final Exception exception;

    ExceptionNotifier(SubmitTask owner, Exception exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(false, false, 4099, exception.getMessage());
        }
    }
}
