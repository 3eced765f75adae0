/*
 * When its popup closes, sets the down-arrow drawable on the right of the given label; passing 0
 * leaves the left, top and bottom sides without a drawable.
 */
package com.gartalix.gona.ui.home;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartalix.gona.R;

class AreaArrowResetDismissListener implements PopupWindow.OnDismissListener {
	final WonderfullPlayActivity activity;
	final TextView view;

	AreaArrowResetDismissListener(WonderfullPlayActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
	}
}
