/*
 * Closes the add-or-update person screen by finishing it; this listener sets no result of its own.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

class PersonFinishClickListener implements View.OnClickListener {
	private final AddOrUpdatePersonActivity activity;

	PersonFinishClickListener(AddOrUpdatePersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
