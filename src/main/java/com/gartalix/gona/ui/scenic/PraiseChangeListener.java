/*
 * Mirrors a PraiseView change onto downPraiseView and reports it through recordViewAction with the
 * spot's scenicId. The stored value is inverted from the flag: a checked view sets praiseState 0,
 * an unchecked one sets 1.
 */
package com.gartalix.gona.ui.scenic;

import com.gartalix.gona.ui.views.praise.PraiseView;

class PraiseChangeListener implements PraiseView.PraiseListener {

    final ScenicDetailsActivity activity;

    PraiseChangeListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseChanged(boolean praiseState) {
        if (praiseState) {
            activity.downPraiseView.setChecked(true);
            activity.praiseState = 0;
            activity.recordViewAction(activity.scenicId, activity.praiseState);
        } else {
            activity.downPraiseView.setChecked(false);
            activity.praiseState = 1;
            activity.recordViewAction(activity.scenicId, activity.praiseState);
        }
    }
}
