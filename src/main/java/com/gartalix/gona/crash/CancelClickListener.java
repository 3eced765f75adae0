/*
 * Click listener that closes the bug report screen by finishing the activity it was given.
 */
package com.gartalix.gona.crash;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final BugReportActivity activity;

	CancelClickListener(BugReportActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
