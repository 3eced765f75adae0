/*
 * List adapter for HotelActivity's hotel results, holding HotelItem rows; each recycled row is
 * filled by HotelViewBinder.bindHotelSummary with the owning activity, its holder and the item.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Context;

import com.gartalix.gona.data.model.hotel.HotelItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.hotel.binder.HotelViewBinder;

import java.util.List;

class HotelListAdapter extends BaseListAdapter<HotelItem> {
    final HotelActivity activity;

    HotelListAdapter(HotelActivity activity, Context context, int layoutId, List<HotelItem> data) {
        super(context, layoutId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, HotelItem item) {
        HotelViewBinder.bindHotelSummary(activity, holder, item);
    }
}
