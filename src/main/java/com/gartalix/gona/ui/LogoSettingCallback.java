/*
 * On a successful reply, passes the returned AppSettings to DbManager.saveSettings using the
 * application context. A failure flag or onError changes nothing.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.city.AppSettings;

/** 加载应用设置 */
class LogoSettingCallback implements ResultCallback<AppSettings> {

	LogoSettingCallback(LogoActivity activity) {
		this.activity = activity;
	}

	final LogoActivity activity;
	
	@Override
	public void onResult(final boolean success, final AppSettings result, final int rc, final String msg) {
		if (success) {
			final DbManager db = DbManager.getInstance(activity.getApplicationContext());
			db.saveSettings(result);
		}
	}

	@Override
	public void onError(final int c, final String m) {
		// 忽略设置加载失败。
	}

}
