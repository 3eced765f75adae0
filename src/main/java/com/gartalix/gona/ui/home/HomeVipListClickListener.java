/*
 * A click triggers the activity's loadVipMembers, the same call HomeVipListRetryListener makes, so
 * both controls reload identically.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class HomeVipListClickListener implements ClickListener {
    final HomeVipListActivity activity;

    HomeVipListClickListener(HomeVipListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadVipMembers();
    }
}
