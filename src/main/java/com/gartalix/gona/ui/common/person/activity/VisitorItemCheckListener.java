/*
 * Flips a visitor's checked flag when its row is tapped and swaps that row's check icon to match.
 */
package com.gartalix.gona.ui.common.person.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.user.contact.ContactInfo;

class VisitorItemCheckListener implements AdapterView.OnItemClickListener {
	final private VisitorListActivity activity;

	VisitorItemCheckListener(VisitorListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		int headerCount = activity.listView.getHeaderViewsCount();
		// Positions count header rows. With one header, position 0 becomes -1 and is ignored, and
		// position 3 toggles item 2.
		i -= headerCount;
		if (i >= 0) {
			ContactInfo visitor = activity.adapter.getItem(i);
			visitor.checked = !visitor.checked;
			// Only the tapped row's icon is changed, set directly on the clicked view.
			ImageView iv = (ImageView) view
					.findViewById(R.id.iv_check);
			int resId = visitor.checked ? R.mipmap.ic_checked
					: R.mipmap.ic_uncheck;
			iv.setImageResource(resId);
		}
	}
}
