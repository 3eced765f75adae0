/*
 * When a tap passes the fast-click guard, submits a praise of the shown live with flag 1 through
 * the comment presenter, or opens login if the user is logged out.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ShareLiveClickListener implements View.OnClickListener {

	final LiveDetailActivity activity;

	ShareLiveClickListener(LiveDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ClickGuard.isFastClick()) {
			if (AppPrefs.isLoggedIn(activity.getApplicationContext())) {
				// Nothing happens until the live is loaded.
				if (activity.liveInfo != null) {
					activity.commentPresenter.submitPraise(activity.liveInfo.id, activity.praiseType, 1);
				}
			} else {
				NavigationHelper.openLoginForResult(activity);
			}
		}
	}
}
