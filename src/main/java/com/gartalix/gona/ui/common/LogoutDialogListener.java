/*
 * Listener for the confirm button of the logout dialog.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

class LogoutDialogListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    LogoutDialogListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dismisses the dialog through the activity's shared field, then starts the logout, which
        // shows its own progress dialog.
        activity.logoutDialog.dismiss();
        activity.doLogout();
    }
}
