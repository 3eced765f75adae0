/*
 * Sends a user who is not logged in to the login screen, started for a result, when the view is
 * clicked. If already logged in, the click does nothing.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 *         点击登陆转发
 */
class SouvenirSpecificsLoginListener implements View.OnClickListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsLoginListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppPrefs.isLoggedIn(activity)) {
            NavigationHelper.openLoginForResult(activity);
        }
    }
}
