/*
 * Retry handler for the club list error view: reloads page 1 for the category id currently stored
 * on the activity.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ClubListRetryListener implements ClickListener {

    final ClubListActivity activity;

    ClubListRetryListener(ClubListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPage(1, activity.clubId);
    }

}
