/*
 * Logs the visitor-selection analytics event, then opens the visitor list in select mode for
 * request code 17. The order's current touristData is passed along.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.common.person.activity.VisitorListActivity;

class VisitorSelectClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    VisitorSelectClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(order, "LINE_SUBMIT_SEL_VISITORS");
        NavigationHelper.openVisitorListForResult(order,
                17, VisitorListActivity.typeSelect,
                order.touristData);
    }
}
