/*
 * Mirrors the praise view onto the down praise view and sends the new praise state for the current
 * souvenir.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.ui.views.praise.PraiseView.PraiseListener;

class SouvenirSpecificsPraiseListener implements PraiseListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsPraiseListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseChanged(boolean istrue) {
        // true maps to state 0 and false to 1. This is the same mapping the down praise listener
        // uses, so both views report alike.
        if (istrue) {
            activity.downPraiseView.setChecked(true);
            activity.praiseState = 0;
            activity.sendPraise(activity.souvenirId, activity.praiseState);
        } else {
            activity.downPraiseView.setChecked(false);
            activity.praiseState = 1;
            activity.sendPraise(activity.souvenirId, activity.praiseState);
        }

    }
}
