/*
 * Calls app.onConfigFailed on an error, a failed result, or any result other than Boolean.TRUE; a
 * true result triggers nothing.
 */
package com.gartalix.gona;

import com.gartalix.gona.e.callback.ResultCallback;

class AppInitCallback implements ResultCallback<Boolean> {

	final GonaApplication app;
	
	AppInitCallback(GonaApplication app) {
		this.app = app;
	}

	@Override
	public void onResult(boolean success, Boolean hasNewVersion, int num, String msg) {
		if (!success || !Boolean.TRUE.equals(hasNewVersion)) {
			app.onConfigFailed();
		}
	}

	@Override
	public void onError(int num, String msg) {
		app.onConfigFailed();
	}

}
