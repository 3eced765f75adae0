/*
 * Closes the ScenicDetailsActivity passed in at construction by calling its finish() whenever the
 * bound view is tapped.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ScenicDetailsActivity activity;


    FinishClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
