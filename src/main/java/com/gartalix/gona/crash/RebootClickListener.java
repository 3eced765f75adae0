package com.gartalix.gona.crash;

import android.view.View;

/**
 * On click, finishes the crash screen through closeCrashScreen.
 */
class RebootClickListener implements View.OnClickListener {
	final BugReportActivity activity;

	RebootClickListener(BugReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.closeCrashScreen();
	}
}
