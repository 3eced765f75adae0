/*
 * Forwards the visitor adapter's row callbacks to the visitor list. Edit opens the visitor editor,
 * and delete goes straight to the presenter with no confirmation step.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.common.person.adapter.VisitorAdapter;

class VisitorAdapterActionListener implements VisitorAdapter.VisitorAdapterCallback {
	final private VisitorListActivity activity;

	VisitorAdapterActionListener(VisitorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEdit(ContactInfo visitor) {
		this.activity.editVisitor(visitor);
	}

	@Override
	public void onDelete(ContactInfo visitor) {
		this.activity.deleteVisitor(visitor);
	}
}
