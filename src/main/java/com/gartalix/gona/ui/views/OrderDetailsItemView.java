/*
 * A vertical container whose first child is a key/value row. The constructor builds the row, and
 * setContent replaces both texts.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Order detail entry: a label and its value on one line; further rows may be added below it.
 */
public class OrderDetailsItemView extends LinearLayout {

	private final TextView keyText;
	/**
	 * Public, so callers can reach the value view directly.
	 */
	public final TextView valueText;

	public OrderDetailsItemView(Context context, String key, String value) {
		super(context);
		setOrientation(VERTICAL);
		// 6 dp in pixels, e.g. 18 px at density 3.0, applied above and below the row.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setPadding(0, padding, 0, padding);
		keyText = new TextView(context);
		valueText = new TextView(context);
		row.addView(keyText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The value takes the width that is left after the key.
		row.addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setContent(key, value);
	}

	public void setContent(String key, String value) {
		keyText.setText(key);
		valueText.setText(value);
	}
}
