/*
 * Click handler that moves the area picker to its second level through showSecondLevel on the
 * owning activity.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

class AreaSelectPrimaryClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaSelectPrimaryClickListener(AreaSelectActivity areaSelectActivity) {
        this.activity = areaSelectActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSecondLevel();
    }
}
