/*
 * Opens the feedback screen from the settings list by calling the activity's openAboutUs, which
 * calls NavigationHelper.openFeedback.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    FeedbackClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAboutUs();
    }
}
