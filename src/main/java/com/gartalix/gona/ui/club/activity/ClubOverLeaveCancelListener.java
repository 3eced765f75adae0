/*
 * Cancel button of the leave-club dialog: it only dismisses the dialog stored on the overview
 * screen and sends no request.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class ClubOverLeaveCancelListener implements View.OnClickListener {

    final ClubOverLeaveListener listener;

    ClubOverLeaveCancelListener(ClubOverLeaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.overView.dialog.dismiss();
    }

}
