/*
 * Click handler that opens the visitor list from the settings screen, with
 * VisitorListActivity.typeList as the mode and -1 as the second argument.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;

class VisitorsClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    VisitorsClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openVisitorList(activity, -1, VisitorListActivity.typeList);
    }
}
