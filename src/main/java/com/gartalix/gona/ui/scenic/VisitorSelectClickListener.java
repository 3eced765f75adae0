/*
 * On tap, opens the visitor list in selection mode for a result, passing the fixed value 17,
 * VisitorListActivity.typeSelect and the activity's current touristData.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;

class VisitorSelectClickListener implements View.OnClickListener {
    final ScenicOrderActivity activity;


    VisitorSelectClickListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // touristData is read at tap time, so each tap sends whatever selection the activity holds
        // at that moment.
        NavigationHelper.openVisitorListForResult(this.activity, 17, VisitorListActivity.typeSelect, this.activity.touristData);
    }
}
