package com.gartalix.gona.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gartalix.gona.ui.base.util.NetworkUtils;

/**
 * Connectivity hook of BaseFragmentActivity: when the network comes back the screen's
 * onContentReady runs.
 */
class BaseFragmentActivityNetworkReceiver extends BroadcastReceiver {

	final BaseFragmentActivity activity;

	BaseFragmentActivityNetworkReceiver(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
			activity.onContentReady();
		}
	}
}
