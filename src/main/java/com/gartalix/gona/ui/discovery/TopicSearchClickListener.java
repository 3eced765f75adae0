/*
 * Runs a topic search after hiding the title bar content: an empty box loads the user's tags of
 * type LIVESUPTAG, page 1 of size 10; any other text, including spaces only, searches labels from
 * page 1.
 */
package com.gartalix.gona.ui.discovery;

import android.text.TextUtils;
import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class TopicSearchClickListener implements ClickListener {

	final AddTopicSearch activity;

	TopicSearchClickListener(AddTopicSearch activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideTitleBarContent();

		if (TextUtils.isEmpty(activity.searchEdit.getText().toString())){
			activity.presenter.loadUserTags("LIVESUPTAG", 1, 10);
		}else {
			String condition = activity.searchEdit.getText().toString();
			activity.searchLabels(condition, 1);
		}
	}
}
