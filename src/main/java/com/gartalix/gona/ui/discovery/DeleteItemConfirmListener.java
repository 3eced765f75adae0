/*
 * Confirm action of the live-list delete dialog: it stores the row to drop, requests deletion by
 * id, then closes the dialog.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.net.model.club.LiveInfo;

class DeleteItemConfirmListener implements View.OnClickListener {

	final LiveListByUserIDActivity activity;
	final int position;
	final int headerCount;
	final LiveInfo item;

	DeleteItemConfirmListener(LiveListByUserIDActivity activity, int position, int headerCount, LiveInfo item) {
		this.activity = activity;
		this.position = position;
		this.headerCount = headerCount;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Header rows shift list positions, so position 3 with one header is adapter row 2.
		activity.deletePosition = position - headerCount;
		activity.liveOperator.deleteSubjectLive(item.id);
		activity.dialog.dismiss();
	}
}
