/*
 * Closes the city screen without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.gartalix.gona.ui.common.city;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final CitySelectActivity activity;

    BackClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
