/*
 * Reload handler for LiveListActivity that restarts loading from page 1; it implements the app's
 * own ClickListener interface rather than View.OnClickListener.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class ReloadClickListener implements ClickListener {
    final LiveListActivity activity;

    ReloadClickListener(LiveListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage(1);
    }
}
