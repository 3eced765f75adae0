/*
 * Handles the keyboard search action on the location search screen, using the search button's
 * label as a mode switch.
 */
package com.gartalix.gona.ui.discovery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gartalix.gona.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final AddLocationSeach activity;

	SearchEditorActionListener(AddLocationSeach activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId,
								  KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			// When the button shows the search label, the trimmed keyword is searched; otherwise
			// the button is reset to that label and the results are cleared. Only the search
			// action is consumed.
			if (activity.getString(R.string.label_btn_search).equals(activity.searchButton.getText().toString())) {
				String keyWord = activity.searchEdit.getText().toString().trim();
				activity.searchLocations(keyWord);
			} else {
				activity.searchButton.setText(activity.getString(R.string.label_btn_search));
				activity.resultAdapter.clear();
			}
			return true;
		}
		return false;
	}
}
