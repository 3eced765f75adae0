/*
 * Opens the order screen for the current detail when the user is logged in; otherwise starts login
 * for a result.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * 已登录时打开下单页面，否则去登录
 */
class SouvenirSpecificsCollectListener implements View.OnClickListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsCollectListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppPrefs.isLoggedIn(activity)) {
            // If no detail has loaded yet, a logged-in click does nothing, so ordering waits until
            // the detail has arrived.
            if (activity.currentDetail != null) {
                NavigationHelper.openSouvenirOrder(activity,activity.currentDetail);
            }
        } else {
            NavigationHelper.openLoginForResult(activity);
        }
    }
}
