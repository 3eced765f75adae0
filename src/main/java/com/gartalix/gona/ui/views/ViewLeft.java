package com.gartalix.gona.ui.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Left filter panel of the route list.
 */
public class ViewLeft extends LinearLayout {

	public ViewLeft(Context context) {
		super(context);
	}
}
