/*
 * A click closes the activity's typePopupWindow and leaves the area popup to
 * WonderfullPlayAreaDismissClickListener; the view is ignored.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

class WonderfullPlayDismissClickListener implements View.OnClickListener{
	final WonderfullPlayActivity activity;

	WonderfullPlayDismissClickListener(WonderfullPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.typePopupWindow.dismiss();
	}

}
