/*
 * Switches GoTravelActivity's right button between a cancel label when the search box is empty and
 * a search label when it holds text, on every text change.
 */
package com.gartalix.gona.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final GoTravelActivity activity;

    SearchTextWatcher(GoTravelActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the search box itself rather than the CharSequence argument; both give the text
		// after the change.
		if(activity.searchBox.getText().toString()==null||"".equals(activity.searchBox.getText().toString())){
			activity.rightButton.setText("取消");
		}else{
			activity.rightButton.setText("搜索");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

}
