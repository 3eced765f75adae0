package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ClubListRefreshListener implements ClickListener {

    final ClubListActivity activity;

    ClubListRefreshListener(ClubListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reruns the activity's whole loadCategories rather than a single request.
        activity.loadCategories();
    }

}
