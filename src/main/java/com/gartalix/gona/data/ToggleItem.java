package com.gartalix.gona.data;

import android.graphics.drawable.Drawable;

/**
 * A cell of the verification grid: an icon, a title and whether it is verified.
 */
public class ToggleItem {

	public boolean checked;
	public Drawable icon;
	public String title;

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
