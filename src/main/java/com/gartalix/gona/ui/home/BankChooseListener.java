/*
 * Applies a bank pick: the index chooses bankText's label from the bank string array and is then
 * stored in the activity's selectedIndex.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class BankChooseListener implements IdTypeSelectCallback {
	final BecomeTravelPersionInformationActivity activity;

	BankChooseListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdTypeSelected(int index) {
		activity.bankText.setText(activity.getResources().getStringArray(R.array.bank)[index]);
		activity.selectedIndex = index;
	}
}
