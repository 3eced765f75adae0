/*
 * Adapter for club search results: each row is filled by the shared club cell binder with the
 * search activity, the row holder and the activity detail, using the same two flags as the club
 * list.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;

import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.club.join.ClubCellBinder;

import java.util.List;

class ClubSearchAdapter extends BaseListAdapter<ActivityDetail> {

    final ClubSearchActivity activity;

    ClubSearchAdapter(ClubSearchActivity activity, Context context, int itemLayoutId, List list) {
        super(context, itemLayoutId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ActivityDetail detail) {
        ClubCellBinder.bindPopularActivity(activity, holder, detail, true, false);
    }

}
