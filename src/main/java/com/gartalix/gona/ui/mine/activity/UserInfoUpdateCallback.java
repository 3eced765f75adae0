/*
 * Finishes a user info save. The AppSettings passed to the constructor are adopted only when the
 * server reports success and the Boolean payload is true. In that case they replace the activity's
 * userInfo, are stored through DbManager, and the screen is refreshed. Any other outcome closes
 * the progress dialog and shows a toast without changing userInfo.
 */
package com.gartalix.gona.ui.mine.activity;

import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.AppSettings;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

class UserInfoUpdateCallback implements ResultCallback<Boolean> {
    final UserInfoUpdateActivity activity;
    final AppSettings settings;

    UserInfoUpdateCallback(UserInfoUpdateActivity activity, AppSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onResult(boolean success, Boolean data, int errorCode, String message) {
        activity.dismissProgressDialog();
        // Both the success flag and the payload must be true; a success reply with a false payload
        // takes the failure branch.
        if (success && data) {
            activity.userInfo = settings;
            DbManager.getInstance(activity.getApplicationContext()).saveSettings(activity.userInfo);
            activity.refreshUserInfo();
        } else {
            // A rejected update shows a text looked up from errorCode, whereas onError shows the
            // message it is given.
            ToastUtil.show(activity, StringUtils.getErrorMessage(activity, errorCode));
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, message);
    }
}
