/*
 * Finishes the souvenir specifics activity when the attached view is clicked, so the user goes
 * back one screen.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

/**
 *         返回上一个页面
 */
class SouvenirSpecificsBackListener implements View.OnClickListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsBackListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
