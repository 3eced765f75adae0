/*
 * Opens the visitor list in selection mode for a result, passing the order's current touristInfo
 * and the constant 19 through NavigationHelper.openVisitorListForResult.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;

class VisitorSelectClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    VisitorSelectClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper.openVisitorListForResult(activity, 19,
                VisitorListActivity.typeSelect, activity.touristInfo);
    }
}
