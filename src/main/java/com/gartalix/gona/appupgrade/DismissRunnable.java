/*
 * Posted by hideLoading to close the loading dialog on the handler's thread. It relies on
 * loadingDialog already existing.
 */
package com.gartalix.gona.appupgrade;

class DismissRunnable implements Runnable {
    final AppUpdater owner;

    DismissRunnable(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void run() {
        owner.loadingDialog.dismiss();
    }
}
