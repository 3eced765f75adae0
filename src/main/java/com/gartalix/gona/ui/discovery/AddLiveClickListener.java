/*
 * Handles the add-live button on LiveListActivity: a logged-in user is sent to the add screen, and
 * anyone else is sent to log in first.
 */
package com.gartalix.gona.ui.discovery;

import android.content.Intent;
import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class AddLiveClickListener implements View.OnClickListener {
    final LiveListActivity activity;

    AddLiveClickListener(LiveListActivity ac) {
        super();
        activity = ac;
    }

    @Override
    public void onClick(View view) {
        if (AppPrefs.isLoggedIn(activity)) {
            Intent intent = new Intent(activity, AddLiveAcitivty.class);
            // Request code 3 lets LiveListActivity pick out this result in onActivityResult.
            activity.startActivityForResult(intent, 3);
        } else {
            NavigationHelper.openLoginForResult(activity);
        }
    }
}
