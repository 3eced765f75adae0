/*
 * Handles the logout/login button: a logged-in user gets the confirmation dialog, and anyone else
 * is sent to the login screen. The check is the same one updateLogoutButton uses to set the label.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class LogoutClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    LogoutClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.isLoggedIn(activity)) {
            activity.showLogoutDialog();
        } else {
            NavigationHelper.openLogin(activity);
        }
    }
}
