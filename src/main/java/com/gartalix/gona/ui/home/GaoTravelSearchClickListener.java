package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

/**
 * Each click reruns the activity's loadDestinations; the clicked view is not used.
 */
class GaoTravelSearchClickListener implements ClickListener {
    final GaoTravelSearchActivity activity;

    GaoTravelSearchClickListener(GaoTravelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadDestinations();
    }
}
