/*
 * Receiver for a BaseFragmentActivity that passes the activity to
 * BaseApplication.onActivityPrepared when the no_active_device action arrives. It does not react
 * to connectivity changes.
 */
package com.gartalix.gona.ui.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartalix.gona.BaseApplication;

class BaseFragmentActivityReceiver extends BroadcastReceiver {
	
	final BaseFragmentActivity activity;
	
	BaseFragmentActivityReceiver(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context ctx, Intent intent) {
		if ("com.gartalix.gona.no_active_device".equals(intent.getAction())) {
			Application application = activity.getApplication();
			// A guarded cast, so an application of another type is skipped.
			if (application instanceof BaseApplication) {
				((BaseApplication) application).onActivityPrepared(activity);
			}
		}
	}
}
