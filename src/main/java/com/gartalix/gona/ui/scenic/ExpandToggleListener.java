/*
 * Toggles the details screen's description between a four-line preview and full length, and
 * switches the label under it to match. The mode lives in the static sHeaderMode, so it is shared
 * by every ScenicDetailsActivity instance and survives a new one. Any value other than 2 is
 * treated as expanded and collapses on the next click.
 */
package com.gartalix.gona.ui.scenic;

import android.view.View;

import com.gartalix.gona.R;

class ExpandToggleListener implements View.OnClickListener {

    final ScenicDetailsActivity activity;

    ExpandToggleListener(ScenicDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // 2: text collapsed to four lines, 1: text shown in full
        if (ScenicDetailsActivity.sHeaderMode == 2) {
            activity.scenicText.setMaxLines(Integer.MAX_VALUE);
            activity.readMoreText.setText(activity.getResources().getString(R.string.scenicdetails_shouqi));
            ScenicDetailsActivity.sHeaderMode = 1;
        } else {
            activity.scenicText.setMaxLines(4);
            activity.readMoreText.setText(activity.getResources().getString(R.string.scenicdetails_quanwen));
            ScenicDetailsActivity.sHeaderMode = 2;
        }
        // Requests a new layout so the TextView is measured again with its new line limit.
        activity.scenicText.requestLayout();
    }

}
