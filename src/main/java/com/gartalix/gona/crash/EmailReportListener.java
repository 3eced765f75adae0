/*
 * Sends the crash text by mail. On click it builds an ACTION_SEND intent with a fixed recipient,
 * the stack trace as the body, and a subject of app name plus version info, then finishes the
 * report screen.
 */
package com.gartalix.gona.crash;

import android.content.Intent;
import android.view.View;

import com.gartalix.gona.R;

class EmailReportListener implements View.OnClickListener {
	final BugReportActivity activity;
	final String stackTrace;
	final String versionInfo;

	EmailReportListener(BugReportActivity activity, String stackTrace,
			String versionInfo) {
		this.activity = activity;
		this.stackTrace = stackTrace;
		this.versionInfo = versionInfo;
	}

	public void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { "crash-report@mail.example" });
		i.putExtra(Intent.EXTRA_TEXT, stackTrace);
		// No separator is added. Example: name Foo and version "1.0 (3)" give "Foo1.0 (3)
		// exception report".
		i.putExtra(
				Intent.EXTRA_SUBJECT,
				activity.getString(R.string.yimay_app_name) + versionInfo
						+ " exception report");

		i.setType("message/rfc822");
		activity.startActivity(i);
		activity.finish();
	}
}
