/*
 * Confirms the latest-arrival choice by copying the activity's lastComeTime into lastComingTimeTv,
 * then dismisses the dialog that ShowDialogClickListener opens.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final HotelOrderActivity activity;

    ConfirmClickListener(HotelOrderActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View view) {
        activity.lastComingTimeTv.setText(activity.lastComeTime);
        activity.dialog.dismiss();
    }
}
