/*
 * Pairs an AreaItem with a selected flag for the area filter; the flag starts false and changes
 * only through setSelected.
 */
package com.gartalix.gona.net.data.scenic;

import com.gartalix.gona.data.model.travel.AreaItem;

/** An area entry of the scenic filter popup. */
public class AreaFilterItem {

	private boolean selected;
	private AreaItem item;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public AreaItem getItem() {
		return item;
	}

	public void setItem(AreaItem item) {
		this.item = item;
	}
}
