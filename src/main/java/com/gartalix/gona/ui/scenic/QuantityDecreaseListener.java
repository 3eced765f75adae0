/*
 * Lowers the order screen's childCount by one per click with a floor of 0, then shows the value.
 * At 0 the count stays 0 and the text is rewritten.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class QuantityDecreaseListener implements View.OnClickListener {

    final ScenicOrderActivity activity;

    QuantityDecreaseListener(ScenicOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.childCount > 0) {
            activity.childCount--;
        } else {
            activity.childCount = 0;
        }
        activity.childTicketsText.setText(activity.childCount + "");
    }

}
