/*
 * On click, asks the activity's presenter to load the detail for the current souvenirId again, so
 * the screen reloads the same item.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class SouvenirDetailsBournListener implements ClickListener {
    final SouvenirDetailsActivity activity;
    
    SouvenirDetailsBournListener(SouvenirDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadDetail(activity.souvenirId);
    }
}
