/*
 * Dismisses the cancel dialog and then finishes the config activity, which leaves the confirmation
 * screen without paying.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DismissFinishListener implements View.OnClickListener {
    
    final ScenicHotelOrderConfig config;

    DismissFinishListener(ScenicHotelOrderConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        config.cancelDialog.dismiss();
        config.finish();
    }
    
}
