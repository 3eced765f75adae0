/*
 * Posted by showUpdateDialog so that the upgrade dialog is shown on the handler's thread.
 */
package com.gartalix.gona.appupgrade;

class ShowDialogTask implements Runnable {
    final AppUpdater owner;

    ShowDialogTask(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void run() {
        owner.updateDialog.show();
    }
}
