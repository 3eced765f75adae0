/*
 * Tells the reset-password callback that the call succeeded, passing true for both flags, code 0
 * and no message.
 */
package com.gartalix.gona.net;

class AccountSuccessNotifier implements Runnable {
    final AccountRequestTask task;

    AccountSuccessNotifier(AccountRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(true, true, 0, null);
        }
    }
}
