/*
 * Handles the join button on the club overview: it logs an event with the club name, then a
 * logged-in user has the result marked changed and a join request sent, while others are sent to
 * login for a result.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ClubOverExitListener implements View.OnClickListener {

    final ClubOverView overView;

    ClubOverExitListener(ClubOverView overView) {
        this.overView = overView;
    }

    @Override
    public void onClick(View v) {
        if (overView.club != null) {
            Analytics.onEvent(overView, "CIRC_SURVEY_EXIT", overView.club.name);
        }
        if (AppPrefs.isLoggedIn(overView)) {
            // Set before the request goes out, regardless of its outcome.
            overView.resultChanged = true;
            // Unlike leaving, joining is sent at once, with no confirmation dialog.
            overView.clubRequest.joinClub(overView.club.id);
        } else {
            NavigationHelper.openLoginForResult(overView);
        }
    }

}
