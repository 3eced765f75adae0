/*
 * Action of the empty-list view on the owner's live list; it opens the add-live screen through
 * NavigationHelper.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class PublishLiveListener implements ClickListener {

	final LiveListByUserIDActivity activity;

	PublishLiveListener(LiveListByUserIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NavigationHelper.openAddLive(activity);
	}

}
