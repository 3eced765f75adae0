/*
 * Copies a tapped history entry into the search box: the row position indexes historyList, the
 * entry is cast to SceneItem, and its name becomes the box text.
 */
package com.gartalix.gona.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.gartalix.gona.data.SceneItem;

class BournHomeItemClickListener implements AdapterView.OnItemClickListener {
	final BournHomeActivit activity;

	BournHomeItemClickListener(BournHomeActivit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SceneItem item = (SceneItem) activity.historyList.get(position);
		activity.searchBox.setText(item.getName());
	}

}
