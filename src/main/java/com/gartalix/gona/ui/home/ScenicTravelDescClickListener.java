/*
 * Any click is passed on to the activity's navigateToScenic; the listener holds only the activity
 * reference.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

class ScenicTravelDescClickListener implements View.OnClickListener {
    final ScenicTravelDescActivity activity;

    ScenicTravelDescClickListener(ScenicTravelDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.navigateToScenic();
    }
}
