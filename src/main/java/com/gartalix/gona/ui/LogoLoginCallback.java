/*
 * Handles the login reply. A success with a true result saves the certificate path in AppPrefs. A
 * failure with code -340 or -320 finishes all activities, clears the stored user id and opens the
 * login screen. Other failures and onError do nothing.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.GonaApplication;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/** 登录回调。 */
class LogoLoginCallback implements ResultCallback<Boolean> {

	LogoLoginCallback(LogoActivity activity) {
		this.activity = activity;
	}

	final LogoActivity activity;

	@Override
	public void onError(final int c, final String m) {
		 
	}

	@Override
	public void onResult(final boolean success, final Boolean result, final int rc, final String msg) {
		if (success) {
			// 登录成功
			if (result) {
				// 更新免登录标志
				AppPrefs.saveCertPath(activity);
			}
		} else if (rc == -340 || rc == -320) {
			// 清空保存的用户帐号信息
			final GonaApplication app = (GonaApplication) activity.getApplication();
			app.finishAllActivities();
			AppPrefs.clearUserId(activity.getApplication());
			NavigationHelper.openLogin(activity);
		}
	}

}
