/*
 * Confirm button of the leave-club dialog: it dismisses the dialog, then sends a request to quit
 * the club shown on the overview screen.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class ClubOverLeaveConfirmListener implements View.OnClickListener {

    final ClubOverLeaveListener listener;

    ClubOverLeaveConfirmListener(ClubOverLeaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.overView.dialog.dismiss();
        listener.overView.clubRequest.quitClub(listener.overView.club.id);
    }

}
