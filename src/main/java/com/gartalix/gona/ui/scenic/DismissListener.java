/*
 * Closes the order config screen's cancelDialog and leaves the activity open, unlike
 * DismissAndFinishListener.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class DismissListener implements View.OnClickListener {

    final ScenicOrderConfigActiviy activity;

    DismissListener(ScenicOrderConfigActiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();

    }

}
