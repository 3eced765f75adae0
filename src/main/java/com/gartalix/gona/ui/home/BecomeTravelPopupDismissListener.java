/*
 * A click closes the activity's current dialog; the clicked view is ignored, so one instance can
 * serve several buttons.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

class BecomeTravelPopupDismissListener implements View.OnClickListener{
	final BecomeTravelPersionInformationActivity activity;

	BecomeTravelPopupDismissListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
