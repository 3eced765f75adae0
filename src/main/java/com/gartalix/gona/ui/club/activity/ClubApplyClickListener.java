/*
 * Click handler on the club application screen that asks the activity to open its contact picker.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class ClubApplyClickListener implements View.OnClickListener {

    final ClubApplyActivity activity;

    ClubApplyClickListener(ClubApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContactPicker();
    }

}
