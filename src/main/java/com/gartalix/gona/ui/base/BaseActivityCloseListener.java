/*
 * Click listener that finishes the BaseActivity it was built with, whichever view was clicked.
 */
package com.gartalix.gona.ui.base;

import android.view.View;

class BaseActivityCloseListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BaseActivityCloseListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
