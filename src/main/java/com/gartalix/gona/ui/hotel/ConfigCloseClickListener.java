/*
 * Closes the order config screen, dismissing its cancel dialog before finishing so the dialog is
 * not left showing over a finished activity.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class ConfigCloseClickListener implements View.OnClickListener {
    final HotelOrderConfigActivity activity;

    ConfigCloseClickListener(HotelOrderConfigActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.cancelDialog.dismiss();
        activity.finish();
    }
}
