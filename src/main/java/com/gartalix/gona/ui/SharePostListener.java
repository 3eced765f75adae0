/*
 * Share-result listener for GlobalShareActivity: it shows a toast and closes the share view only
 * when the share returns 200.
 */
package com.gartalix.gona.ui;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.ToastUtil;

class SharePostListener implements SocializeListeners.SnsPostListener {

    final GlobalShareActivity activity;

	SharePostListener(GlobalShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		// Any code other than 200 counts as failure; the toast then shows the failure text with
		// the code appended, for example the failure text followed by 40000, and the share view
		// stays open.
		if (eCode == 200) {
			ToastUtil.show(activity, activity
					.getString(R.string.ym_share_success));
			activity.closeShare();
		} else {
			ToastUtil.show(activity, activity.getString(R.string.ym_share_failed)
					+ eCode);
		}
	}

}
