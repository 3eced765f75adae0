/*
 * Closes the search screen when the title bar's right panel, wired in setListeners, is clicked.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class RightBackListener implements View.OnClickListener {

    final ScenicSearchActivity activity;

    RightBackListener(ScenicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();

    }
}
