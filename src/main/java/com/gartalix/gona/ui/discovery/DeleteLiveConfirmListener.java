package com.gartalix.gona.ui.discovery;

import android.view.View;

class DeleteLiveConfirmListener implements View.OnClickListener {

	final DeleteLiveClickListener parent;

	DeleteLiveConfirmListener(DeleteLiveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		// dataChanged is set as soon as the request is sent, before its result is known.
		parent.activity.dataChanged = true;
		parent.activity.commentPresenter.acceptMember(parent.activity.liveInfo.id);
		parent.activity.commonDialog.dismiss();
	}
}
