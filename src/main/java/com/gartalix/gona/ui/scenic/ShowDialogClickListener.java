/*
 * Opens the ticket dialog of the details screen for a logged-in user and sends anyone else to the
 * login screen for a result. The dialog is shown only when it exists and is not already showing,
 * so a tap while it is open does nothing.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ShowDialogClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    ShowDialogClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.isLoggedIn(activity)) {
            if (activity.ticketDialog != null && !activity.ticketDialog.isShowing()) {
                activity.ticketDialog.show();
            }
        } else {
            NavigationHelper.openLoginForResult(activity);
        }
    }

}
