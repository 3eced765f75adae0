/*
 * Sends any click on the view it is attached to straight to the activity's navigateToScenic,
 * carrying no data of its own.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

/**
 *        点击打开景点
 */
class ScenicTravelDescActionListener implements View.OnClickListener {
    final ScenicTravelDescActivity activity;
    
    ScenicTravelDescActionListener(ScenicTravelDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.navigateToScenic();
    }
}
