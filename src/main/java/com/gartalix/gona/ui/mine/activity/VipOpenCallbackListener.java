/*
 * Adapts the app's ClickListener interface so that any click calls
 * VipOpenActivity.loadPurchaseDetail, whatever view was clicked.
 */
package com.gartalix.gona.ui.mine.activity;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class VipOpenCallbackListener implements ClickListener {
    final VipOpenActivity activity;

    VipOpenCallbackListener(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPurchaseDetail();
    }
}
