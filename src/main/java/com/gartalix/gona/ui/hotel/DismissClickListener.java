/*
 * Closes the order configuration screen's cancelDialog on click; the dialog must already exist on
 * HotelOrderConfigActivity.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HotelOrderConfigActivity activity;

    DismissClickListener(HotelOrderConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelDialog.dismiss();
    }
}
