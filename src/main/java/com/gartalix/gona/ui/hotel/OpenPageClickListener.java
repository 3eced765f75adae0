/*
 * Opens the person list screen from the order screen on click, passing the order activity and the
 * constant 18 to NavigationHelper.openPersonList.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class OpenPageClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    OpenPageClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        NavigationHelper.openPersonList(activity, 18);
    }
}
