/*
 * Calls VipOpenActivity.loadPurchaseDetail on any click; the clicked view is not examined.
 */
package com.gartalix.gona.ui.mine.activity;

import android.view.View;

class VipOpenClickListener implements View.OnClickListener {
    final VipOpenActivity activity;

    VipOpenClickListener(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPurchaseDetail();
    }
}
