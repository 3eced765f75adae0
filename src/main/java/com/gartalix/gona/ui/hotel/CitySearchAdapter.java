/*
 * List adapter for the city results, holding AreaItem rows; each row view is filled by
 * HotelViewBinder.bindTextItem, which receives the owning activity, the recycled holder and the
 * item.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Context;

import com.gartalix.gona.data.model.hotel.AreaItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.hotel.binder.HotelViewBinder;

import java.util.List;

class CitySearchAdapter extends BaseListAdapter<AreaItem> {
    final HotelSearchCityActivity activity;

    CitySearchAdapter(HotelSearchCityActivity activity, Context context, int layoutId, List<AreaItem> data) {
        super(context, layoutId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, AreaItem item) {
        HotelViewBinder.bindTextItem(activity, holder, item);
    }
}
