/*
 * Reruns the activity's loadVipMembers on every click, just as HomeVipListClickListener does; the
 * view argument is ignored.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class HomeVipListRetryListener implements ClickListener {
    final HomeVipListActivity activity;

    HomeVipListRetryListener(HomeVipListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadVipMembers();
    }
}
