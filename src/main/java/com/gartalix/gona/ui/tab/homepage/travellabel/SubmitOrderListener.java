/*
 * On a click that ClickGuard does not reject as too fast, logs the "LINE_SUBMIT_BUY" analytics
 * event and asks the order screen to validate and submit.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.Analytics;

class SubmitOrderListener implements View.OnClickListener {
    final ScenicHotelSetOrder order;
    
    SubmitOrderListener(ScenicHotelSetOrder order) {
        this.order = order;
    }
    
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            Analytics.onEvent(order, "LINE_SUBMIT_BUY");
            order.validateAndSubmit();
        }
    }
}
