/*
 * Fills each row through the activity's bindItem, the same call GaoTravelSearchListAdapter makes.
 * Row appearance is therefore defined once in the activity, and this class only gives the base
 * adapter its layout and list.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;

import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class GaoTravelSearchAdapter extends BaseListAdapter<AreaItem> {
    final GaoTravelSearchActivity activity;

    GaoTravelSearchAdapter(GaoTravelSearchActivity activity, Context context, int itemLayout, List<AreaItem> datas) {
        super(context, itemLayout, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder viewHolder, AreaItem data) {
        activity.bindItem(viewHolder, data);
    }
}
