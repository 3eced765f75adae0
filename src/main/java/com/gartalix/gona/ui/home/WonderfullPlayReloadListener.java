/*
 * Retry action for a failed filter load. It asks the loader for the filter lists again, and that
 * reply then requests page one.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class WonderfullPlayReloadListener implements ClickListener {
    final WonderfullPlayActivity activity;
    
    WonderfullPlayReloadListener(WonderfullPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loader.loadLineFilter();
    }
}
