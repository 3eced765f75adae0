/*
 * Applies an ID type chosen in the visitor editor. The stored type is the picker index plus one,
 * so index 2 gives type 3 and the label idTypes[2], and the ID number filter is then set from the
 * index, which must be within the id_type array.
 */
package com.gartalix.gona.ui.common.person.activity;

import com.gartalix.gona.R;
import com.gartalix.gona.widget.picker.IdTypeSelectCallback;

class VisitorIdTypeListener implements IdTypeSelectCallback {
    private final AddOrUpdateVisitorActivity activity;

    VisitorIdTypeListener(AddOrUpdateVisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdTypeSelected(int index) {
        this.activity.defaultIdType = index + 1;
        String[] idTypes = this.activity.getResources().getStringArray(R.array.id_type);
        this.activity.idTypeText.setText(idTypes[index]);
        this.activity.setIdNumberFilter(index);
    }
}
