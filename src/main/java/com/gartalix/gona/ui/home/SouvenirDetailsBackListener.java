/*
 * Closes the souvenir details screen on click by finishing the activity, returning to the screen
 * below it.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

/**
 *    返回上一页活动
 */
class SouvenirDetailsBackListener implements View.OnClickListener {
    final SouvenirDetailsActivity activity;
    
    SouvenirDetailsBackListener(SouvenirDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
