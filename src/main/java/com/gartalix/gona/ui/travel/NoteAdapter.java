package com.gartalix.gona.ui.travel;

import android.app.Activity;
import android.content.Context;

import com.gartalix.gona.json.model.TravelNote;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * Row adapter for travel notes. Each row is bound through TravelDetailViews.bindNoteItem, which
 * needs the activity kept here.
 */
final class NoteAdapter extends BaseListAdapter<TravelNote> {

	final Activity activity;

	NoteAdapter(Context context, int itemLayoutId, List<TravelNote> data, Activity activity) {
		super(context, itemLayoutId, data);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder holder, TravelNote data) {
		TravelDetailViews.bindNoteItem(activity, holder, data);
	}
}
