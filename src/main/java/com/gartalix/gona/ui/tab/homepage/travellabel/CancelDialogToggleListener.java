/*
 * Sends a click to ScenicHotelOrderConfig.handleBack, which toggles the cancel-payment dialog or,
 * after payment, finishes the screen.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class CancelDialogToggleListener implements View.OnClickListener {
    
    final ScenicHotelOrderConfig config;

    CancelDialogToggleListener(ScenicHotelOrderConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        config.handleBack();
    }
}
