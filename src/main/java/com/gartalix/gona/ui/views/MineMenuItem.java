/*
 * A horizontal menu row built in code: an icon, a title that takes the free width, an optional
 * summary and a ">" arrow. setItemData fills it from resource ids, and setArrowVisibility shows or
 * hides the arrow.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu row: icon, title, optional summary and a trailing arrow.
 */
public class MineMenuItem extends LinearLayout {

	private final ImageView iconView;
	private final TextView titleView;
	private final TextView summaryView;
	private final TextView arrowView;

	public MineMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12 dp in pixels; at density 2.0 this is 24 px. It is used on both sides of the title and
		// before the arrow.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		iconView = new ImageView(context);
		titleView = new TextView(context);
		titleView.setPadding(padding, 0, padding, 0);
		summaryView = new TextView(context);
		arrowView = new TextView(context);
		arrowView.setText(">");
		arrowView.setPadding(padding, 0, 0, 0);
		addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 lets the title take the free space, which pushes the summary
		// and arrow to the end.
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(summaryView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(arrowView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * summaryRes -1 hides the summary.
	 */
	public void setItemData(int iconRes, int titleRes, int summaryRes) {
		iconView.setImageResource(iconRes);
		titleView.setText(titleRes);
		if (summaryRes == -1) {
			summaryView.setVisibility(GONE);
		} else {
			summaryView.setText(summaryRes);
			// Made visible again so that a row that had its summary hidden shows the new one.
			summaryView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Takes a View visibility constant such as VISIBLE or GONE.
	 */
	public void setArrowVisibility(int visibility) {
		arrowView.setVisibility(visibility);
	}
}
