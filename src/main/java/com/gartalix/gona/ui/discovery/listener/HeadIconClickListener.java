/*
 * Click listener for a user's head icon: each click logs the LIVE_LIST_HEAD_ICON analytics event
 * with the user's id, then opens that user's personage page through NavigationHelper.
 */
package com.gartalix.gona.ui.discovery.listener;

import android.app.Activity;
import android.view.View;

import com.gartalix.gona.entity.city.UserProfile;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

final class HeadIconClickListener implements View.OnClickListener {
    final Activity activity;
    final UserProfile item;

    HeadIconClickListener(Activity activity, UserProfile item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent(activity, "LIVE_LIST_HEAD_ICON", "" + item.userId);
        NavigationHelper.openCatePersonage(activity, "" + item.userId);
    }
}
