/*
 * Click handler that closes the category popup of the club list screen by dismissing the
 * activity's popup window.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class ClubListPopupCloseListener implements View.OnClickListener {

    final ClubListActivity activity;

    ClubListPopupCloseListener(ClubListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }

}
