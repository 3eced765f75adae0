/*
 * Feeds a note's content sections to the detail screen's list. All cell binding is left to
 * TravelNotesListDetail.bindCell, so the adapter only supplies the item and the recycled
 * ViewHolder.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.content.Context;

import com.gartalix.gona.model.data.travelnote.TravelNoteContent;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class TravelNoteAdapter extends BaseListAdapter<TravelNoteContent>
{

    final TravelNotesListDetail detail;
    TravelNoteAdapter(TravelNotesListDetail detail, Context context, int layoutId, List items) {
        super(context, layoutId, items);
        this.detail = detail;
    }

    @Override
    protected void convert(ViewHolder holder, TravelNoteContent data) {
        detail.bindCell(holder, data);
    }
}
