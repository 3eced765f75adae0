/*
 * Tells the submitting task's callback that the call succeeded, with both flags true, code 0 and
 * no message.
 */
package com.gartalix.gona.net;

class SuccessNotifier implements Runnable {
    final SubmitTask owner;

    SuccessNotifier(SubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(true, true, 0, null);
        }
    }
}
