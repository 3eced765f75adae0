package com.gartalix.gona.ui.hotel;

import android.os.Handler;
import android.os.Message;

/**
 * Lays out the detail page once its data is bound, then reveals it once the pager is built.
 */
class HotelHandler extends Handler {
    final HotelDetailsActivity activity;

    HotelHandler(HotelDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HotelDetailsActivity.MSG_LAYOUT_READY) {
            activity.updateLayoutSizes(activity);
        } else if (msg.what == HotelDetailsActivity.MSG_PAGER_READY) {
            activity.onPageChanged(0);
        }
    }
}
