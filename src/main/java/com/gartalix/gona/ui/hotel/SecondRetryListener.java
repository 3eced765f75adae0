/*
 * Retry action for the second hotel select screen's error view: it reruns the activity's
 * loadResults request without hiding the title content or showing a progress dialog.
 */
package com.gartalix.gona.ui.hotel;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class SecondRetryListener implements ClickListener {
    final HotelSelectHomeSecondActivity activity;

    SecondRetryListener(HotelSelectHomeSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadResults();
    }
}
