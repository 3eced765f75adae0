/*
 * On tap, asks ScenicOrderActivity to validate the order, unless ClickGuard reports the tap as a
 * rapid repeat.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;

class OrderLoginClickListener implements View.OnClickListener {
    final ScenicOrderActivity activity;


    OrderLoginClickListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        // Ignores quick repeated taps so that one press leads to one validateOrder call.
        if (!ClickGuard.isFastClick()) {
            this.activity.validateOrder();
        }
    }
}
