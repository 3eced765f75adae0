/*
 * Shows the order screen's shared dialog, the same one ConfirmClickListener dismisses after
 * copying the chosen time.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    ShowDialogClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.show();
    }
}
