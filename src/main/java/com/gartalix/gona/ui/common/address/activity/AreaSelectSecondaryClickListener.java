/*
 * Click handler that moves the area picker back to its first level through showFirstLevel on the
 * owning activity.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

class AreaSelectSecondaryClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaSelectSecondaryClickListener(AreaSelectActivity areaSelectActivity) {
        this.activity = areaSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showFirstLevel();
    }
}
