/*
 * Click listener that finishes the activity hosting its BaseFragment. The fragment must be
 * attached when clicked, or getActivity() is null.
 */
package com.gartalix.gona.ui.base;

import android.view.View;

class BaseFragmentCloseListener implements View.OnClickListener {
	final BaseFragment fragment;
	
	BaseFragmentCloseListener(BaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
