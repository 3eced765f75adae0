/*
 * Submits a praise change for the evaluated souvenir, chosen from its current praiseStatus.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

class SouvenirEvaluateStatusListener implements View.OnClickListener {
        final SouvenirEvaluateActivity activity;
        
        SouvenirEvaluateStatusListener(SouvenirEvaluateActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // DELETED maps to 0 and AVAILABLE to 1. Other statuses, null included, leave the click
            // without effect.
            if ("DELETED".equals(activity.souvenir.praiseStatus)){
                activity.submitPraise(activity.souvenir.id, 0);
            }else if ("AVAILABLE".equals(activity.souvenir.praiseStatus)){
                activity.submitPraise(activity.souvenir.id, 1);
            }
        }
    }
