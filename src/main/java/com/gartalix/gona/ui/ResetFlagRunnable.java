/*
 * Sets GonaActivity's backPressCount back to 0 when run.
 */
package com.gartalix.gona.ui;

class ResetFlagRunnable implements Runnable {

    final GonaActivity activity;

    ResetFlagRunnable(GonaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }

}
