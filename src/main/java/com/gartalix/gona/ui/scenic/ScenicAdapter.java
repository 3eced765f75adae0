/*
 * List adapter for the scenic list screen that holds CityGridItem rows. The rows are handed to
 * BaseListAdapter, and each row's views are filled by ScenicCellBinder.bindProductCell together
 * with the owning activity.
 */
package com.gartalix.gona.ui.scenic;

import android.content.Context;

import com.gartalix.gona.data.model.scenic.CityGridItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.scenic.binding.ScenicCellBinder;

import java.util.List;

class ScenicAdapter extends BaseListAdapter<CityGridItem> {

    final ScenicActivity activity;

    ScenicAdapter(ScenicActivity activity, Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, CityGridItem item) {

        ScenicCellBinder.bindProductCell(activity, holder, item);
    }
}
