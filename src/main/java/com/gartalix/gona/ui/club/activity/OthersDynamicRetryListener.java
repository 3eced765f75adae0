/*
 * Retry handler for the error view of the others' dynamic screen: it reloads page 1, which
 * replaces any listed entries.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class OthersDynamicRetryListener implements ClickListener {

    final OthersDynamicActivity activity;

    OthersDynamicRetryListener(OthersDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData(1);
    }

}
