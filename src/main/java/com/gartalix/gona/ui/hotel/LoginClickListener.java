/*
 * Sends a user who is not logged in to the login screen for a result; a click while logged in does
 * nothing.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class LoginClickListener implements View.OnClickListener {
    final HotelDetailsActivity activity;

    LoginClickListener(HotelDetailsActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (!AppPrefs.isLoggedIn(activity)) {
            NavigationHelper.openLoginForResult(activity);
        }
    }
}
