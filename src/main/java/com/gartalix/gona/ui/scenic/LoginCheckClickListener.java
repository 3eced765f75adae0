/*
 * Sends a logged-out user to the login screen for a result when the bound view is tapped; for a
 * logged-in user the tap does nothing.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class LoginCheckClickListener implements View.OnClickListener {
    final ScenicDetailsActivity activity;


    LoginCheckClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // AppPrefs reads login state through the activity as context; only the not-logged-in case
        // navigates.
        if (!AppPrefs.isLoggedIn(this.activity)) {
            NavigationHelper.openLoginForResult(this.activity);
        }
    }
}
