/*
 * Turns each edit of the activity's search box into a live search; the before and after hooks are
 * empty, so only onTextChanged acts.
 */
package com.gartalix.gona.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

class AddressSearchTextWatcher implements TextWatcher{
	final AddressSearchActivity activity;

	AddressSearchTextWatcher(AddressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.searchBox.getText().toString() != null) {
            // Reads the whole box rather than the changed slice s, so keyword matches the full
            // current text.
            activity.keyword = activity.searchBox.getText().toString();
            activity.searchHelper.search(activity.keyword);
        }
    }
}
