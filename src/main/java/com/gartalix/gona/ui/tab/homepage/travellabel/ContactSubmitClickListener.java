/*
 * Logs the contact-selection analytics event, then opens the person list for request code 18 from
 * the order screen.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class ContactSubmitClickListener implements View.OnClickListener {

    final ScenicHotelSetOrder order;

    ContactSubmitClickListener(ScenicHotelSetOrder order) {
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(order, "LINE_SUBMIT_SEL_CONTACTS");
        NavigationHelper.openPersonList(order, 18);
    }
}
