/*
 * Removes a selected location tag from the add-live screen when its close control is tapped, and
 * puts back a gray placeholder text once the container is empty.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;

class RemoveLocationTagListener implements View.OnClickListener {

    final AddLiveAcitivty activity;
    final LinearLayout linearLayout;

    RemoveLocationTagListener(AddLiveAcitivty activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {

        activity.locationLayout.removeView(linearLayout);

        // A fresh placeholder TextView, 12sp in tv_color_gray9, is built only when no child views
        // remain after the removal.
        if (activity.locationLayout.getChildCount() <= 0) {
            TextView view = new TextView(activity.getApplicationContext());
            view.setText(activity.getString(R.string.add_topic_location_default));
            view.setTextSize(12);
            view.setTextColor(activity.getResources().getColor(R.color.tv_color_gray9));
            activity.locationLayout.addView(view);
        }
    }
}
