/*
 * Feeds the popular-nearby list one row per entry, using the row layout the caller supplies;
 * convert writes nothing, so each row shows only what that layout contains.
 */
package com.gartalix.gona.ui.club.around;

import android.content.Context;

import com.gartalix.gona.entity.city.ReservedSerializable;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * 热门旅行Adapter
 */
class PopularAroundAdapter extends BaseListAdapter<ReservedSerializable>{


    public PopularAroundAdapter(PopularAroundList popularAroundList, Context context, int layoutId, List<ReservedSerializable> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(ViewHolder holder, ReservedSerializable item) {
    }

}
