/*
 * Opens an external map at the scenic spot's coordinates through NavigationHelper.openGuGeMap. A
 * missing location is replaced by AppConstants.DEFAULT_CENTER and kept in activity.location, so
 * later clicks reuse that value.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.config.AppConstants;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class MapClickListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    MapClickListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.location == null) {
            activity.location = AppConstants.DEFAULT_CENTER;
        }
        NavigationHelper.openGuGeMap(activity, activity.location.latitude, activity.location.longitude);
    }

}
