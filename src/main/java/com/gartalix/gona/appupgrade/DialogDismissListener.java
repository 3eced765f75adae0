/*
 * Sets the updater from CHECKING back to IDLE when the upgrade dialog closes, for any reason, so
 * checks can run again. Other states are left unchanged.
 */
package com.gartalix.gona.appupgrade;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AppUpdater owner;

    DialogDismissListener(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.state == AppUpdater.State.CHECKING) {
            owner.state = AppUpdater.State.IDLE;
        }
    }
}
