/*
 * A focusable popup holding a list of travel ways drawn by WayAdapter, whose selected field marks
 * the current choice. setData fills the list. A tap updates the mark, closes the popup and then
 * tells the callback.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartalix.gona.ui.adapter.WayAdapter;

import java.util.List;

/**
 * Drop-down list of travel ways; choosing one closes the popup and reports its position.
 */
public class WayPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private final WayAdapter adapter;
	private WayAdapter.AdapterCallback callback;

	public WayPopup(Context context) {
		super(context);
		ListView listView = new ListView(context);
		adapter = new WayAdapter(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		setContentView(listView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// An opaque white background, together with outside touches being enabled, lets a tap
		// outside close the popup.
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void setData(List<String> ways, int selected) {
		adapter.setItems(ways);
		// selected is an index into ways, so 0 marks the first way.
		adapter.selected = selected;
	}

	public void setCallback(WayAdapter.AdapterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.selected = position;
		// The mark is refreshed before dismiss, and the callback runs only after the popup has
		// closed.
		adapter.notifyDataSetChanged();
		dismiss();
		if (callback != null) {
			callback.onWaySelected(position);
		}
	}
}
