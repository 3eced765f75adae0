/*
 * List adapter for the search screen that holds the SearchResultItem rows. ScenicSearchActivity
 * sets, appends to and clears these rows from search replies, and each row is drawn by
 * ScenicCellBinder.bindTextCell with that activity.
 */
package com.gartalix.gona.ui.scenic;

import android.content.Context;

import com.gartalix.gona.data.model.scenic.SearchResultItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.scenic.binding.ScenicCellBinder;

import java.util.List;

class SearchHistoryAdapter extends BaseListAdapter<SearchResultItem> {

    final ScenicSearchActivity activity;

    SearchHistoryAdapter(ScenicSearchActivity activity, Context context, int layoutResourceId, List data) {
        super(context, layoutResourceId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, SearchResultItem item) {

        ScenicCellBinder.bindTextCell(activity, holder, item);
    }
}
