/*
 * OK button of the visitor selection title bar; it returns the checked visitors to the caller and
 * closes the list.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;

class VisitorDoneClickListener implements View.OnClickListener {
	private final VisitorListActivity activity;

	VisitorDoneClickListener(VisitorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnSelected();
	}
}
