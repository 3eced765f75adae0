/*
 * Reacts to the down praise view changing. It sets the praise view to the same checked state, then
 * sends the matching praise state for the souvenir.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.ui.views.praise.DownPraiseView.DownPraiseListener;

/**
 * 喜欢按钮，更改praiseState的值，并执行sendPraise方法
 */
class SouvenirSpecificsDownPraiseListener implements DownPraiseListener {
    final SouvenirSpecificsActivity activity;
    
    SouvenirSpecificsDownPraiseListener(SouvenirSpecificsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPraiseChanged(boolean ite) {
        // Checked sends state 0 and unchecked sends 1. praiseState is stored on the activity
        // before it is sent.
        if (ite) {
            activity.praiseView.setChecked(true);
            activity.praiseState = 0;
            activity.sendPraise(activity.souvenirId, activity.praiseState);
        } else {
            activity.praiseView.setChecked(false);
            activity.praiseState = 1;
            activity.sendPraise(activity.souvenirId, activity.praiseState);
        }

    }
}
