/*
 * Handles the confirm click of a delete dialog for one contact. It first puts up a progress dialog
 * on the old person list screen, then asks that screen's presenter to delete the contact. The
 * clicked button's index is ignored.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.content.DialogInterface;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

class DeletePersonDialogListener implements DialogInterface.OnClickListener {
	private final OldPersonListActivity activity;
	private final ContactInfo person;

	DeletePersonDialogListener(OldPersonListActivity activity,
							   ContactInfo person) {
		this.activity = activity;
		this.person = person;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		this.activity.showProgressDialog(this.activity.
				getString(R.string.dialog_delete_on));
		this.activity.presenter.deleteContact(person);
	}
}
