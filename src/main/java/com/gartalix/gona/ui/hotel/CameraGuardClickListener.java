/*
 * Runs the order screen's checkAndSubmit on click, but drops any click that ClickGuard.isFastClick
 * reports as too rapid, so quick repeat taps are ignored.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class CameraGuardClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    CameraGuardClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (!com.ralderio.nb.camera.ClickGuard.isFastClick()) {
            activity.checkAndSubmit();
        }
    }
}
