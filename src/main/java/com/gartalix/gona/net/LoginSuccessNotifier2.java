/*
 * Tells the login callback that login succeeded, with both flags true, code 0 and no message.
 */
package com.gartalix.gona.net;

class LoginSuccessNotifier2 implements Runnable {
    final LoginTask2 task;

    LoginSuccessNotifier2(LoginTask2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onResult(true, true, 0, null);
        }
    }
}
