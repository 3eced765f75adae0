/*
 * Starts a cache clear from the settings screen: it shows a progress dialog, then runs
 * ToastUtil.clearCache with a ClearCacheCallback that reports back to the activity.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.util.ToastUtil;

class ClearCacheClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    ClearCacheClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgressDialog(activity.getString(R.string.toast_clearing_cache));
        // The application context is passed here rather than the activity itself.
        ToastUtil.clearCache(activity.getApplicationContext(), new ClearCacheCallback(this));
    }
}
