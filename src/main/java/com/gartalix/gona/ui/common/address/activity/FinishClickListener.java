/*
 * Click handler that only finishes the AddOrUpdateAddressActivity it holds; showLeaveDialog uses
 * it for the dialog's confirm button.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AddOrUpdateAddressActivity activity;

    FinishClickListener(AddOrUpdateAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
