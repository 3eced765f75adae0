/*
 * Passes the three row actions of the old person list on to its activity. Edit opens the editor,
 * delete goes through a confirmation first, and check hands the contact back as the screen's
 * result. No state is kept beyond the activity.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.common.person.adapter.PersonActionCallbacks;

class OldPersonActionListener implements PersonActionCallbacks.PersonActionListener {
	private final OldPersonListActivity activity;

	OldPersonActionListener(OldPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEdit(ContactInfo info) {
		this.activity.openEdit(info);
	}

	@Override
	public void onDelete(ContactInfo info) {
		this.activity.confirmDelete(info);
	}

	@Override
	public void onCheck(ContactInfo info) {
		this.activity.returnResult(info);
	}
}
