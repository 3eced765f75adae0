/*
 * Posted after a renewed token is stored; tells the LoginTask's callback true, with code 0 and no
 * message.
 */
package com.gartalix.gona.net;

class LoginSuccessNotifier implements Runnable {
    final LoginTask task;

    LoginSuccessNotifier(LoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.callback != null) {
            this.task.callback.onResult(true, Boolean.valueOf(true), 0, (String) null);
        }
    }
}
