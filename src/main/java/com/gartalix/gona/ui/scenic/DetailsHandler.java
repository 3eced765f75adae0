package com.gartalix.gona.ui.scenic;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the layout steps of ScenicDetailsActivity once its views are laid out: 1 builds the pager
 * pages from the measured sizes, 2 fits the pager to the first page and reveals the panels.
 */
class DetailsHandler extends Handler {

    final ScenicDetailsActivity activity;

    DetailsHandler(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.setupLayoutSizes(activity);
        } else if (msg.what == 2) {
            activity.adjustPagerHeight(0);
        }
    }
}
