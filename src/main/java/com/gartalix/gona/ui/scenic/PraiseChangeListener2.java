/*
 * Copies DownPraiseView's praise toggle into ScenicDetailsActivity: each change sets the
 * activity's praiseView check state, stores a numeric praiseState and reports that state for the
 * current scenicId through recordViewAction.
 */
package com.gartalix.gona.ui.scenic;

import com.gartalix.gona.ui.views.praise.DownPraiseView;

class PraiseChangeListener2 implements DownPraiseView.DownPraiseListener {
    final ScenicDetailsActivity activity;


    PraiseChangeListener2(ScenicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPraiseChanged(boolean praised) {
        if (praised) {
            this.activity.praiseView.setChecked(true);
            // A praised change stores state 0 and the unpraised branch below stores 1, so
            // recordViewAction only ever receives 0 or 1.
            this.activity.praiseState = 0;
            this.activity.recordViewAction(this.activity.scenicId, this.activity.praiseState);
            return;
        }
        this.activity.praiseView.setChecked(false);
        this.activity.praiseState = 1;
        this.activity.recordViewAction(this.activity.scenicId, this.activity.praiseState);
    }
}
