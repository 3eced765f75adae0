/*
 * Handles the birthday picker's confirm button. It accepts the picked date only if it is not after
 * a cutoff built from tomorrow's date. An accepted date is stored on the activity's userInfo,
 * shown in birthdayView, and saved after timePickerDialog is closed. A later date only shows a
 * toast and leaves the dialog open, so the user can pick again.
 */
package com.gartalix.gona.ui.mine.activity;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.views.birthdaychoose.BirthdayPicker;

class BirthdayConfirmListener implements View.OnClickListener {
    final UserInfoUpdateActivity activity;
    final BirthdayPicker picker;

    BirthdayConfirmListener(UserInfoUpdateActivity activity, BirthdayPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        long millis = picker.getMillis();
        // Formatting tomorrow as yyyy-MM-dd and parsing it back drops the time of day, so the
        // cutoff is the start of tomorrow's date.
        long millisMax = DateUtils.parseWithPattern(DateUtils.formatTomorrow("yyyy-MM-dd"), "yyyy-MM-dd");
        // The check uses >=, so a picked value exactly equal to the cutoff is still accepted.
        if (millisMax >= millis) {
            activity.userInfo.birthday = millis;
            activity.birthdayView.setText(picker.getDisplayText());
            activity.timePickerDialog.dismiss();
            activity.saveUserInfo(activity.userInfo);
        } else {
            ToastUtil.show(activity, activity.getResources().getString(R.string.label_birthdaytoast));
        }
    }
}
