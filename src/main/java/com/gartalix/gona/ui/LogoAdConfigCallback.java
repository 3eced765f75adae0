/*
 * Stores the configuration items from a successful response in the local database through
 * DbManager. A failed, null or empty response leaves the stored items untouched, and so does
 * onError.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.data.config.SystemConfig;

/** 加载广告配置信息 */
class LogoAdConfigCallback implements ResultCallback<SystemConfig> {

	LogoAdConfigCallback(LogoActivity activity) {
		this.activity = activity;
	}

	final LogoActivity activity;

	@Override
	public void onResult(final boolean success, final SystemConfig result, final int rc, final String msg) {
		if (success && result != null && result.items.size() > 0) {
			final DbManager db = DbManager.getInstance(activity.getApplicationContext());
			db.saveConfigItems(result.items);
		}
	}

	@Override
	public void onError(final int c, final String m) {
		// 忽略广告配置信息加载失败。
	}

}
