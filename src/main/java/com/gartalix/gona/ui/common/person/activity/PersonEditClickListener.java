/*
 * Edit button handler for one list row. It reaches the list activity through the adapter and opens
 * the editor for the contact captured when the row was bound.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.net.model.user.contact.ContactInfo;

class PersonEditClickListener implements View.OnClickListener {
	private final PersonListAdapter adapter;
	private final ContactInfo person;

	PersonEditClickListener(PersonListAdapter adapter, ContactInfo person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.editPerson(person);
	}
}
