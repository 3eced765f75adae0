/*
 * Handles the progress dialog's cancel button. It asks the service to cancel using the url
 * recorded in onStart, sets IDLE, and closes the dialog.
 */
package com.gartalix.gona.appupgrade;

import android.view.View;

import com.gartalix.gona.BaseApplication;

class CancelDownloadListener implements View.OnClickListener {

	final DownloadProgressHandler owner;

	CancelDownloadListener(DownloadProgressHandler h) {
		owner = h;
	}

	@Override
	public void onClick(View v) {

		owner.owner.serviceConnection.getService().cancelDownload(owner.url);
		owner.owner.state = AppUpdater.State.IDLE;
		owner.progressDialog.dismiss();
		// A forced update cannot be skipped, so cancelling it closes every activity.
		if (owner.owner.updateInfo.forceUpdate) {
			((BaseApplication) owner.owner.context.getApplicationContext())
					.finishAllActivities();
		}
	}
}
