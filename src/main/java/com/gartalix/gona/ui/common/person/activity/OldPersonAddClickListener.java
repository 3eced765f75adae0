/*
 * Opens the person editor from the old person list with a null contact, where the edit paths pass
 * an existing one. The result comes back under that list's shared request code.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class OldPersonAddClickListener implements View.OnClickListener {
	private final OldPersonListActivity activity;

	OldPersonAddClickListener(OldPersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		NavigationHelper.openPersonEdit(this.activity,
				OldPersonListActivity.requestCode, (ContactInfo) null);
	}
}
