/*
 * A click closes the activity's areaPopupWindow; the type popup is closed separately by
 * WonderfullPlayDismissClickListener.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

class WonderfullPlayAreaDismissClickListener implements View.OnClickListener{
	final WonderfullPlayActivity activity;

	WonderfullPlayAreaDismissClickListener(WonderfullPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.areaPopupWindow.dismiss();
	}

}
