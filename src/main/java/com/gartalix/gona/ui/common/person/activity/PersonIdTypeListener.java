/*
 * Applies an ID type chosen in the person editor. The stored type is the picker index plus one, so
 * index 0 gives type 1 and the label idTypes[0]; the ID number filter is then set from the same
 * index.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class PersonIdTypeListener implements IdTypeSelectCallback {
	private final AddOrUpdatePersonActivity activity;

	PersonIdTypeListener(AddOrUpdatePersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdTypeSelected(int index) {
		this.activity.defaultIdType = index + 1;
		String[] idTypes = this.activity.getResources().getStringArray(
				R.array.id_type);
		this.activity.idTypeText.setText(idTypes[index]);
		this.activity.setIdNumberFilter(index);
	}
}
