/*
 * Ties the generic BaseListAdapter to CountResult rows and hands every row to
 * TravelNotesItemBinder.bindItemView, along with the int given at construction.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.content.Context;

import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/** List adapter. **/
final class TravelNotesListAdapter extends BaseListAdapter<CountResult> {
    /**
     * Holds the fourth constructor argument, which createAdapter fills with its width value, and
     * passes it to each bind.
     */
    final int position;

    TravelNotesListAdapter(Context context, int itemResource, List baseItems, int position) {
        super(context, itemResource, baseItems);
        this.position = position;
    }

    @Override
    protected void convert(ViewHolder holder, CountResult item) {
        TravelNotesItemBinder.bindItemView(holder, item, position);
    }
}
