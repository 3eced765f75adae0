/*
 * Pairs a LocationItem with a selected flag for the theme filter; the flag starts false and
 * changes only through setSelected.
 */
package com.gartalix.gona.net.data.scenic;

import com.gartalix.gona.model.api.route.LocationItem;

/** A theme entry of the scenic filter popup. */
public class ThemeFilterItem {

	private boolean selected;
	private LocationItem item;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public LocationItem getItem() {
		return item;
	}

	public void setItem(LocationItem item) {
		this.item = item;
	}
}
