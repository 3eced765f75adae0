/*
 * Removes a selected topic tag from the add-live screen on tap, and puts back a gray default-label
 * placeholder once no tags are left.
 */
package com.gartalix.gona.ui.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;

class RemoveTopicTagListener implements View.OnClickListener {

    final AddLiveAcitivty activity;
    final LinearLayout linearLayout;

    RemoveTopicTagListener(AddLiveAcitivty activity, LinearLayout linearLayout) {
        this.activity = activity;
        this.linearLayout = linearLayout;
    }

    @Override
    public void onClick(View v) {

        activity.topicLayout.removeView(linearLayout);

        // The check counts every child view, so the placeholder appears only after the last tag is
        // removed; it is 12sp in tv_color_gray9.
        if (activity.topicLayout.getChildCount() <= 0) {
            TextView view = new TextView(activity.getApplicationContext());
            view.setText(activity.getString(R.string.add_topic_label_default));
            view.setTextSize(12);
            view.setTextColor(activity.getResources().getColor(R.color.tv_color_gray9));
            activity.topicLayout.addView(view);
        }
    }
}
