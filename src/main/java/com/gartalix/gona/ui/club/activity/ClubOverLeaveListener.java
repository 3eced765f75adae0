/*
 * Handles the leave button on the club overview: after logging an event, a logged-in user gets a
 * confirmation dialog wired to the confirm and cancel listeners, while others are sent to login.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ClubOverLeaveListener implements View.OnClickListener {

    final ClubOverView overView;

    ClubOverLeaveListener(ClubOverView overView) {
        this.overView = overView;
    }

    @Override
    public void onClick(View v) {
        if (overView.club != null) {
            Analytics.onEvent(overView, "CIRC_SURVEY_EXIT", overView.club.name);
        }
        if (AppPrefs.isLoggedIn(overView)) {
            // The result is marked changed as soon as the dialog opens, before the user confirms
            // or cancels.
            overView.resultChanged = true;
            // The dialog is stored on the overview so both button listeners can reach and dismiss
            // it.
            overView.dialog = DialogUtils.createMessageDialog(overView, overView.getString(R.string.leave_club_notice), "", overView.getString(R.string.icon_label_club_list_canel),
                    overView.getString(R.string.cancel), new ClubOverLeaveConfirmListener(this), new ClubOverLeaveCancelListener(this));
            overView.dialog.show();


        } else {
            NavigationHelper.openLoginForResult(overView);
        }
    }

}
