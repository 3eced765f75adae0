/*
 * Header handler on the person list that opens the person editor with a null contact rather than
 * an existing one. It uses the list's editRequestCode, which the edit path shares.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class PersonAddClickListener implements View.OnClickListener {
	private final PersonListActivity activity;

	PersonAddClickListener(PersonListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavigationHelper.openPersonEdit(
				this.activity, PersonListActivity.editRequestCode, (ContactInfo) null);
	}
}
