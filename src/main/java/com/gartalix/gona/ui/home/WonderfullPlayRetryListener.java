/*
 * Retry action for a failed list load. It requests the first page again with the activity's
 * current area and type.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class WonderfullPlayRetryListener implements ClickListener {
    final WonderfullPlayActivity activity;
    
    WonderfullPlayRetryListener(WonderfullPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestData(1);
    }
}
