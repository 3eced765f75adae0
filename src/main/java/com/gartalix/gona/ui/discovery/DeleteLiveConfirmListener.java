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
		// A live goes through the lives' delete call (as on the user's live list), a club dynamic through the subjects' one.
		if ("LIVECOM".equals(parent.activity.commentType)) {
			parent.activity.commentPresenter.deleteSubjectLive(parent.activity.liveInfo.id);
		} else {
			parent.activity.commentPresenter.deleteSubject(parent.activity.liveInfo.id);
		}
		parent.activity.commonDialog.dismiss();
	}
}
