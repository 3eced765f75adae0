package com.gartalix.gona.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gartalix.gona.ui.base.views.NoScrollGridView;

/**
 * Menu grid that shows all of its rows inside a scrolling parent.
 */
public class HomeMenu_GridView extends NoScrollGridView {

	public HomeMenu_GridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
