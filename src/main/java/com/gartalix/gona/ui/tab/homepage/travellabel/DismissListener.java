/*
 * Only dismisses the config screen's cancel dialog, so the activity stays open and the user can
 * still pay.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.view.View;

class DismissListener implements View.OnClickListener {
    
    final ScenicHotelOrderConfig config;

    DismissListener(ScenicHotelOrderConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        config.cancelDialog.dismiss();
    }
}
