/*
 * Hides the details screen's buyInclude panel and makes it non-focusable. GONE also drops it from
 * the layout, so the space it held is released.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    HideTipClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.buyInclude.setVisibility(View.GONE);
        activity.buyInclude.setFocusable(false);
    }
}
