/*
 * List adapter for the second hotel select screen, holding SouvenirInfo rows; each row is filled
 * by HotelViewBinder.bindHotelHome, which also receives the activity's loggedIn flag as it stands
 * when the row binds.
 */
package com.gartalix.gona.ui.hotel;

import android.content.Context;

import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.hotel.binder.HotelViewBinder;

import java.util.List;

class HotelSelectSecondAdapter extends BaseListAdapter<SouvenirInfo> {
    final HotelSelectHomeSecondActivity activity;

    HotelSelectSecondAdapter(HotelSelectHomeSecondActivity activity, Context context, int layoutId, List<SouvenirInfo> data) {
        super(context, layoutId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, SouvenirInfo item) {
        HotelViewBinder.bindHotelHome(activity, holder, item, activity.loggedIn);
    }
}
