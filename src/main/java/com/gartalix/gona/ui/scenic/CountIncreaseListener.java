/*
 * Raises the order screen's childCount by one per click and writes the new count into
 * childTicketsText, so the field always shows the stored value.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class CountIncreaseListener implements View.OnClickListener {

    final ScenicOrderActivity activity;

    CountIncreaseListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.childCount++;
        activity.childTicketsText.setText(activity.childCount + "");
    }

}
