/*
 * Broadcast receiver bound to one BaseActivity that handles two actions. The app's
 * no_active_device action hands the activity to BaseApplication.onActivityPrepared. A connectivity
 * change calls onContentReady, but only when NetworkUtils reports a usable network. Every other
 * action is ignored.
 */
package com.gartalix.gona.ui.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.gartalix.gona.BaseApplication;
import com.gartalix.gona.ui.base.util.NetworkUtils;

class BaseActivityReceiver extends BroadcastReceiver {
	
	final BaseActivity activity;
	
	BaseActivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if ("com.gartalix.gona.no_active_device".equals(intent.getAction())) {
			Application application = activity.getApplication();
			// The instanceof check skips the callback when the application is of another type, so
			// there is no ClassCastException.
			if (application instanceof BaseApplication) {
				((BaseApplication) application).onActivityPrepared(activity);
			}
		} else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			if(NetworkUtils.isNetworkAvailable(activity.getApplicationContext())){
				activity.onContentReady();
			}
		}
	}
}
