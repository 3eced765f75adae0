/*
 * List adapter that binds each RecommendItem through TravelItemBinders.bindEventItem and passes
 * along its showSaleNum flag. TravelItemBinders.createAdapter builds it for the "MASTER" type with
 * the home_adult_item layout.
 */
package com.gartalix.gona.ui.home.travel;

import android.content.Context;

import com.gartalix.gona.domain.data.travel.RecommendItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

final class MasterTravelsAdapter extends BaseListAdapter<RecommendItem> {
    final boolean showSaleNum;

    MasterTravelsAdapter(Context context, int layoutId, List<RecommendItem> list, boolean showSaleNum) {
        super(context, layoutId, (List) list);
        this.showSaleNum = showSaleNum;
    }


    @Override
    protected void convert(ViewHolder holder, RecommendItem item) {
        TravelItemBinders.bindEventItem(context, holder, item, showSaleNum);
    }



}
