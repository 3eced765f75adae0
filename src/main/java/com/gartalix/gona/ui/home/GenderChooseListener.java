/*
 * Applies a gender pick: the label shows the matching entry of the gendar array, selectedIndex
 * records the index, and userProfile.gender receives a code.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class GenderChooseListener implements IdTypeSelectCallback {
	final BecomeTravelPersionInformationActivity activity;

	GenderChooseListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdTypeSelected(int index) {
		activity.genderText.setText(activity.getResources().getStringArray(R.array.gendar)[index]);
		activity.selectedIndex = index;
		// list index mapped to the profile's gender code
		if (index == 0) {
			activity.userProfile.gender = "2";
		} else if(index == 1){
			// Any index other than 0 or 1 leaves userProfile.gender unchanged.
			activity.userProfile.gender = "3"; 
		}
	}
}
