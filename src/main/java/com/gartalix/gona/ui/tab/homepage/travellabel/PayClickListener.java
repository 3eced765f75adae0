/*
 * Opens payment for the config activity's orderId and totalPrice with request code 18, the code
 * that activity's onActivityResult checks for. ClickGuard drops rapid repeat taps.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class PayClickListener implements View.OnClickListener {
    final ScenicHotelOrderConfig config;
    
    PayClickListener(ScenicHotelOrderConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        if (!ClickGuard.isFastClick()) {
            NavigationHelper.openPay(config, config.orderId, config.totalPrice, 18);
        }
    }
}
