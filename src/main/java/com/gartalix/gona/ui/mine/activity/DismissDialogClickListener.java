/*
 * Closes the activity's timePickerDialog and does nothing else, so userInfo and the birthday label
 * stay as they were.
 */
package com.gartalix.gona.ui.mine.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final UserInfoUpdateActivity activity;

    DismissDialogClickListener(UserInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.timePickerDialog.dismiss();
    }
};
