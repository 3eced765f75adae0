/*
 * Sends the opposite of the shown souvenir's current praise state when clicked.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

/**
 * 点赞和取消点赞
 */
class SouvenirDetailsStatusListener implements View.OnClickListener {
        final SouvenirDetailsActivity activity;
        
        SouvenirDetailsStatusListener(SouvenirDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // DELETED sends 0 and AVAILABLE sends 1. Any other status, null included, sends
            // nothing; calling equals on the literal means a null status needs no check.
            if ("DELETED".equals(activity.currentSouvenir.praiseStatus)){
                activity.submitPraise(activity.currentSouvenir.id, 0);
            }else if ("AVAILABLE".equals(activity.currentSouvenir.praiseStatus)){
                activity.submitPraise(activity.currentSouvenir.id, 1);
            }
        }
    }
