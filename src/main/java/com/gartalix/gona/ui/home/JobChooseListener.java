/*
 * Shows the picked entry of the job array in jobText and stores the index in selectedIndex, the
 * same field that the bank and gender pickers also overwrite.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class JobChooseListener implements IdTypeSelectCallback {
	final BecomeTravelPersionInformationActivity activity;

	JobChooseListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdTypeSelected(int index) {
		activity.jobText.setText(activity.getResources().getStringArray(R.array.job)[index]);
		activity.selectedIndex = index;
	}
}
