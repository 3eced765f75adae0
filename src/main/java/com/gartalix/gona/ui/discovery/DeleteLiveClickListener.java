/*
 * Opens a confirmation dialog for deleting the live shown on the detail screen and stores it in
 * the activity's commonDialog, so the confirm and cancel listeners, which both get this listener
 * as parent, can dismiss it.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.DialogUtils;

class DeleteLiveClickListener implements View.OnClickListener {

	final LiveDetailActivity activity;

	DeleteLiveClickListener(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			activity.commonDialog = DialogUtils.createMessageDialog(
					activity,
					activity.getString(R.string.del_photo),
					activity.getString(R.string.delete_notice),
					activity.getString(R.string.label_btn_ok),
					activity.getString(R.string.label_btn_cancel),
					new DeleteLiveConfirmListener(this),
					new CancelDeleteListener(this));

			activity.commonDialog.show();
		}
	}
}
