/*
 * Cancel action of the live-detail delete dialog; it only dismisses the dialog that the parent's
 * activity holds.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener {

	final DeleteLiveClickListener parent;

	CancelDeleteListener(DeleteLiveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.commonDialog.dismiss();
	}
}
