/*
 * Click handler for the rating item; it calls the activity's openPraise, which opens the market
 * rating page.
 */
package com.gartalix.gona.ui.common;

import android.view.View;

class PraiseClickListener implements View.OnClickListener {
    final AppSettingsActivity activity;

    PraiseClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openPraise();
    }
}
