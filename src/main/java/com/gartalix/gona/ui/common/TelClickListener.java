/*
 * Click handler that starts a phone call to the service number, reading the number from AppPrefs
 * on each click so that a newly stored number is used.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ToastUtil;

class TelClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    TelClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.callPhone(activity, AppPrefs.getServicePhone(activity));
    }
}
