/*
 * Cancel action of the live-list delete dialog; it only dismisses the dialog that the activity
 * keeps.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	final LiveListByUserIDActivity activity;

	DismissDialogListener(LiveListByUserIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
