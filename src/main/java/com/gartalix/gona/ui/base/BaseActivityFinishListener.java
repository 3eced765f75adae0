/*
 * Click listener that calls finish() on its BaseActivity whenever the attached view is clicked.
 */
package com.gartalix.gona.ui.base;

import android.view.View;

class BaseActivityFinishListener implements View.OnClickListener {
	final BaseActivity activity;
	
	BaseActivityFinishListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
