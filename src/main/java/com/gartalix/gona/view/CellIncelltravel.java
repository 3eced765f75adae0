/*
 * Builds an icon followed by two weight-1 slots that would share the rest of the width: a wrapping
 * LabelLayout of cells and a TextView of linked text. Only one slot is visible at a time, and
 * whichever of addCellView or setTextSpnnable ran last decides which.
 */
package com.gartalix.gona.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One itinerary row: a type icon, then either a wrapping run of cell views or one linked text.
 */
public class CellIncelltravel extends LinearLayout {

	private final ImageView iconView;
	private final LabelLayout cellLayout;
	private final TextView textView;

	public CellIncelltravel(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// 5dp top and bottom, which addCellView also reuses as each cell's left gap.
		int padding = (int) (5 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		iconView = new ImageView(context);
		cellLayout = new LabelLayout(context);
		textView = new TextView(context);
		// Without LinkMovementMethod, ClickableSpans in the text would not react to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setVisibility(GONE);
		addView(iconView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(cellLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * listener may be null for a plain label.
	 */
	public void addCellView(View view, OnClickListener listener) {
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		LabelLayout.LayoutParams lp = new LabelLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The top padding doubles as the left margin, so cells sit 5dp apart and 5dp from the
		// icon.
		lp.leftMargin = getPaddingTop();
		cellLayout.addView(view, lp);
		cellLayout.setVisibility(VISIBLE);
		textView.setVisibility(GONE);
	}

	/**
	 * Removes the cell views only; the icon stays.
	 */
	@Override
	public void removeAllViews() {
		// Overriding keeps the icon and both slots as children; the LinearLayout version would
		// remove all three.
		cellLayout.removeAllViews();
	}

	public void setTextSpnnable(CharSequence text) {
		textView.setText(text);
		textView.setVisibility(VISIBLE);
		cellLayout.setVisibility(GONE);
	}
}
