/*
 * Forwards a click on the order config screen to that activity's handleBack method. The listener
 * keeps no state of its own.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class ConfigClickListener implements View.OnClickListener {

    final ScenicOrderConfigActiviy activity;

    ConfigClickListener(ScenicOrderConfigActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }

}
