/*
 * Click handler for the settings screen's about item; each click passes the owning activity to
 * NavigationHelper.openAboutYiMay, which opens that screen.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class AboutUsClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    AboutUsClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openAboutYiMay(activity);
    }
}
