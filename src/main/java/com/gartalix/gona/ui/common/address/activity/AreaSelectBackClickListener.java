/*
 * Back button for the three-level area picker, choosing the step from which level views are
 * visible.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.view.View;

class AreaSelectBackClickListener implements View.OnClickListener {
    final AreaSelectActivity activity;

    AreaSelectBackClickListener(AreaSelectActivity areaSelectActivity) {
        this.activity = areaSelectActivity;
    }

    // Steps back one level, or closes the screen on the first level
    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE: with the third level shown it goes back to the second, and with only
        // the second shown it goes back to the first.
        if (this.activity.secondLevelView.getVisibility() == 0) {
            if (this.activity.thirdLevelView.getVisibility() == 0) {
                this.activity.showSecondLevel();
            } else {
                this.activity.showFirstLevel();
            }
        } else {
            // -2 is neither RESULT_OK (-1) nor RESULT_CANCELED (0).
            this.activity.setResult(-2);
            this.activity.finish();
        }
    }
}
