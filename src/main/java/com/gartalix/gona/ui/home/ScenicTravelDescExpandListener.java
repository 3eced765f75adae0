/*
 * Switches the description between full length and four lines. The button label changes to match,
 * and the current state is kept in the activity's static sMode.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.R;

/**
 * 全文切换
 */
class ScenicTravelDescExpandListener implements View.OnClickListener {
        final ScenicTravelDescActivity activity;
        
        ScenicTravelDescExpandListener(ScenicTravelDescActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // sMode 2 means collapsed, so this branch expands; any other value collapses. Because
            // sMode is static, every instance of the activity shares it.
            if (ScenicTravelDescActivity.sMode == 2) {
                activity.descView.setMaxLines(Integer.MAX_VALUE);
                activity.readMoreButton.setText(activity.getString(R.string.scenic_travel_little));
                ScenicTravelDescActivity.sMode = 1;
            } else {
                activity.descView.setMaxLines(4);
                activity.readMoreButton.setText(activity.getString(R.string.scenic_travel_more));
                ScenicTravelDescActivity.sMode = 2;
            }
            activity.descView.requestLayout();
        }
    }
