/*
 * Closes the search screen when the title bar's left panel, wired in setListeners, is clicked.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class  LeftBackListener implements View.OnClickListener {

    final ScenicSearchActivity activity;

    LeftBackListener(ScenicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.finish();

    }
}
