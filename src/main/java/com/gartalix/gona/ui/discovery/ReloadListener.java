/*
 * Action of the list's error view; it reloads the first page, which also resets isFirstPage.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ReloadListener implements ClickListener {

	final LiveListByUserIDActivity activity;

	ReloadListener(LiveListByUserIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPage(1);
	}

}
