/*
 * Receives the result of a head icon upload. Every outcome first closes the progress dialog. When
 * the upload succeeds and returns at least one string, the first string becomes the photo path,
 * both icon fields take it, and userInfo is saved. Any other outcome shows a toast.
 */
package com.gartalix.gona.ui.mine.activity;

import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.List;

class HeadIconUploadCallback implements ResultCallback<List<String>> {
    final UserInfoUpdateActivity activity;

    HeadIconUploadCallback(UserInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String message) {
        activity.dismissProgressDialog();
        ToastUtil.show(activity, message);
    }

    @Override
    public void onResult(boolean success, List<String> data, int errorCode, String message) {
        activity.dismissProgressDialog();
        if (success) {
            if (data != null && data.size() > 0) {
                // Appending "" turns a null first element into the string "null" rather than
                // leaving it null.
                activity.photoPath = data.get(0) + "";
                // The profile screen shows iconUrl, the Mine tab userIcon (through DbManager.saveSettings).
                activity.userInfo.iconUrl = activity.userInfo.userIcon = activity.photoPath;
                activity.saveUserInfo(activity.userInfo);
            } else {
                // Success with a null or empty list still counts as a failed upload and shows the
                // app's own message.
                ToastUtil.show(activity, activity.getString(R.string.toast_upload_head_icon_failed));
            }
        } else {
            ToastUtil.show(activity, message);
        }
    }
}
