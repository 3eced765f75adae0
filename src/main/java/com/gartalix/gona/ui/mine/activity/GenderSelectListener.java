/*
 * Applies a gender picked in the selector. It shows the matching label from the gendar array,
 * records the index on the activity, converts the index to a gender code and saves userInfo at
 * once.
 */
package com.gartalix.gona.ui.mine.activity;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class GenderSelectListener implements IdTypeSelectCallback {
    final UserInfoUpdateActivity activity;

    GenderSelectListener(UserInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdTypeSelected(int genderIndex) {
        // An index outside the gendar array throws here, before any state changes or any save.
        activity.genderView.setText(activity.getResources().getStringArray(R.array.gendar)[genderIndex]);
        activity.genderIndex = genderIndex;
        // The stored code is not the index: 0 becomes "2", 1 becomes "3", and any other index
        // becomes "1".
        if (activity.genderIndex == 0) {
            activity.userInfo.gender = "2";
        } else if (activity.genderIndex == 1) {
            activity.userInfo.gender = "3";
        } else {
            activity.userInfo.gender = "1";
        }

        activity.saveUserInfo(activity.userInfo);
    }
}
