/*
 * Click handler that calls loadGifts on the MemuLevelActivity it holds, so each click invokes that
 * activity's gift loading.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class LevelRetryListener implements ClickListener {

    final MemuLevelActivity activity;

    LevelRetryListener(MemuLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGifts();
    }

}
