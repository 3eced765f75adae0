/*
 * Click listener that finishes the BaseFragmentActivity it holds, regardless of which view
 * triggered the click.
 */
package com.gartalix.gona.ui.base;

import android.view.View;

class BaseFragmentActivityCloseListener implements View.OnClickListener {
	final BaseFragmentActivity activity;
	
	BaseFragmentActivityCloseListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
