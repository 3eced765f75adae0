/*
 * Delete button handler for one list row. It stores the row's contact as the activity's
 * selectedPerson before asking for deletion, so a later delete-success message can remove that
 * same entry from the adapter.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

import com.gartalix.gona.net.model.user.contact.ContactInfo;

class PersonDeleteClickListener implements View.OnClickListener {
	private final PersonListAdapter adapter;
	private final ContactInfo person;

	PersonDeleteClickListener(PersonListAdapter adapter, ContactInfo person) {
		this.adapter = adapter;
		this.person = person;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.selectedPerson = person;
		this.adapter.activity.deletePerson(person);
	}
}
