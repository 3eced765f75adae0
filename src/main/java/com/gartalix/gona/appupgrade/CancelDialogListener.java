/*
 * Closes the optional upgrade dialog when "next time" is pressed. DialogDismissListener then sets
 * the updater back to IDLE.
 */
package com.gartalix.gona.appupgrade;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AppUpdater owner;

    CancelDialogListener(AppUpdater appUpdater) {
        owner = appUpdater;
    }

    @Override
    public void onClick(View v) {
        owner.updateDialog.dismiss();
    }
}
