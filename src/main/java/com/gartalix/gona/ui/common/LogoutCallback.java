/*
 * Finishes the logout started by AppSettingsActivity.doLogout. Every path first dismisses the
 * progress dialog. It then either clears the stored user id and local session data and relabels
 * the button, or shows a toast.
 */
package com.gartalix.gona.ui.common;

import com.gartalix.gona.R;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;

class LogoutCallback implements ResultCallback<Boolean> {
    final AppSettingsActivity activity;

    LogoutCallback(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int resultCode, String msg) {
        activity.dismissProgressDialog();
        // A null message falls back to the generic logout failure text; otherwise the message
        // received is shown as is.
        if (this == null || msg == null) {
            ToastUtil.show(activity, activity.getString(R.string.toast_logout_failed));
        } else {
            ToastUtil.show(activity, msg);
        }//end if
    }

    @Override
    public void onResult(boolean success, Boolean result, int resultCode, String msg) {
        activity.dismissProgressDialog();
        // Both the success flag and the returned Boolean must be true; otherwise the toast text is
        // looked up from the result code.
        if (result && success) {
            AppPrefs.clearUserId(activity);
            DeviceSessionManager.getInstance(activity).clearLocalData();
            // Refreshes the button, which now reads as login because the user id was cleared.
            activity.updateLogoutButton();
        } else {
            ToastUtil.show(activity, StringUtils.getErrorMessage(activity, resultCode));
        }
    }
}
