package com.gartalix.gona.ui.home;

import android.view.View;

/**
 * A click reruns the activity's returnSelection; no other state is touched.
 */
class BecomeTravelAbilityClickListener implements View.OnClickListener{
	final BecomeTravelChoolseAbilityActivity activity;

	BecomeTravelAbilityClickListener(BecomeTravelChoolseAbilityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.returnSelection();
	}

}
