/*
 * Delegates row binding to the activity's bindItem, exactly as GaoTravelSearchAdapter does, so
 * both lists render items alike. This class only passes the layout and data list to its base
 * adapter.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;

import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class GaoTravelSearchListAdapter extends BaseListAdapter<AreaItem> {
    final GaoTravelSearchActivity activity;

    GaoTravelSearchListAdapter(GaoTravelSearchActivity activity, Context context, int itemLayout, List<AreaItem> datas) {
        super(context, itemLayout, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder viewHolder, AreaItem data) {
        activity.bindItem(viewHolder, data);
    }
}
