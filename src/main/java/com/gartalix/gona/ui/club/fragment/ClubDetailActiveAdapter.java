/*
 * Adapter for the club activity list. Each ActivityDetail row is drawn by
 * ClubCellBinder.bindPopularActivity, using the owning fragment's current activity as the context.
 */
package com.gartalix.gona.ui.club.fragment;

import android.content.Context;

import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.club.join.ClubCellBinder;

import java.util.List;

class ClubDetailActiveAdapter extends BaseListAdapter<ActivityDetail> {
    /**
     * The adapter reads the owning fragment on each bind to get its activity at that moment.
     */
    final ClubDetailActive active;

    ClubDetailActiveAdapter(ClubDetailActive active, Context context, int resId, List<ActivityDetail> data) {
        super(context, resId, data);
        this.active = active;
    }

    @Override
    protected void convert(ViewHolder vh, ActivityDetail data) {
        ClubCellBinder.bindPopularActivity(active.getActivity(), vh, data, false, false);
    }
}
