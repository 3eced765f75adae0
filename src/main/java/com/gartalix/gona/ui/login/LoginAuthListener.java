/*
 * Receives Umeng OAuth callbacks for LoginActivity's social login and reports each stage with a
 * toast. On completion, a non-empty uid in the returned bundle hands control back to
 * LoginActivity.fetchPlatformInfo for the same platform. A missing uid, an error or a cancel only
 * shows a message and leaves the user on the login screen.
 */
package com.gartalix.gona.ui.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.ToastUtil;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;

    LoginAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        ToastUtil.show(this.activity.context, this.activity.getString(R.string.ym_start_oauth));
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
            ToastUtil.show(this.activity.context, this.activity.getString(R.string.ym_finish_oauth));
            String uid = bundle.getString("uid");
            bundle.getString("access_token");
            // TextUtils.isEmpty treats a null uid, as when the key is absent from the bundle, the
            // same as an empty one.
            if (!TextUtils.isEmpty(uid)) {
                this.activity.fetchPlatformInfo(platform);
            } else {
                ToastUtil.show(this.activity.context, this.activity.getString(R.string.ym_fail_oauth));
            }
    }

    @Override
    public void onError(SocializeException exception, SHARE_MEDIA platform) {
        ToastUtil.show(this.activity.context, this.activity.getString(R.string.ym_error_oauth));

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.show(this.activity.context, this.activity.getString(R.string.ym_delete_oauth));

    }
}
