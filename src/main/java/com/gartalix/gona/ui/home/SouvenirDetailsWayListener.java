/*
 * Reloads the current souvenir's detail through the presenter when clicked, using the souvenirId
 * the activity holds at that moment.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class SouvenirDetailsWayListener implements ClickListener {
    final SouvenirDetailsActivity activity;
    
    SouvenirDetailsWayListener(SouvenirDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.presenter.loadDetail(activity.souvenirId);
    }
}
