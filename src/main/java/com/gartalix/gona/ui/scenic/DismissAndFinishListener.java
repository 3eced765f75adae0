/*
 * Closes the order config screen's cancelDialog and then finishes the activity. Dismissing first
 * avoids leaving a showing dialog on a finished activity.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

    final ScenicOrderConfigActiviy activity;

    DismissAndFinishListener(ScenicOrderConfigActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
        activity.finish();
    }

}
