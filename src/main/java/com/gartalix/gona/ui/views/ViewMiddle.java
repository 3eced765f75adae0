package com.gartalix.gona.ui.views;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Middle filter panel of the route list.
 */
public class ViewMiddle extends LinearLayout {

	public ViewMiddle(Context context) {
		super(context);
	}
}
