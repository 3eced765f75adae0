/*
 * Reports an exception thrown during the reset-password task to its callback as a failure with
 * fixed code 4099 and the exception's message, which may be null.
 */
package com.gartalix.gona.net;

class AccountExceptionNotifier implements Runnable {
    final AccountRequestTask task;
    final Exception exception;

    AccountExceptionNotifier(AccountRequestTask task, Exception exception) {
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
