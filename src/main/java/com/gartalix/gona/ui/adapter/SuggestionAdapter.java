/*
 * Supplies the search box's drop-down, which shows the suggestions the adapter already holds and
 * filters none of them out.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import com.gartalix.gona.R;
import com.gartalix.gona.data.SceneItem;
import com.gartalix.gona.entity.model.ISearchItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

/**
 * Drop-down suggestions of the destination search box. The filter keeps every loaded suggestion in
 * order, so drop-down positions match the list the activity holds.
 */
public class SuggestionAdapter extends BaseListAdapter<ISearchItem> implements Filterable {

	public SuggestionAdapter(Context context) {
		super(context, R.layout.textview);
	}

	@Override
	protected void convert(ViewHolder holder, ISearchItem item) {
		// The cast means only SceneItem entries may be added, and any other ISearchItem throws
		// ClassCastException here.
		holder.setText(R.id.textview, ((SceneItem) item).getName());
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// The constraint is ignored, so results are always the current list and its count.
				results.values = getItems();
				results.count = getCount();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Only redraws, because the list itself is never swapped.
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// Choosing a suggestion puts its name into the box.
				return ((SceneItem) resultValue).getName();
			}
		};
	}
}
