/*
 * Holds number, min and max. setRange sets all three without notifying anyone, and each tap on
 * minus or plus moves number by one within the bounds, redraws it through update, then tells the
 * change listener the direction and the choose listener the new value. The two
 * setNumberChooseListener overloads fill separate fields, so both listeners can be set at once.
 */
package com.gartalix.gona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "- n +" quantity picker kept between a minimum and a maximum.
 */
public class NumberChoose extends LinearLayout implements View.OnClickListener {

	public interface OnNumberChangeListener {
		void onIncrease(int number);

		void onDecrease(int number);
	}

	public interface OnNumberChooseListener {
		void onNumberChoose(int number);
	}

	private final TextView minusView;
	private final TextView numberView;
	private final TextView plusView;
	private int max;
	private int min;
	private int number;
	private OnNumberChangeListener changeListener;
	private OnNumberChooseListener chooseListener;

	public NumberChoose(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		minusView = addCell(context, "-");
		numberView = addCell(context, "0");
		plusView = addCell(context, "+");
		minusView.setOnClickListener(this);
		plusView.setOnClickListener(this);
	}

	private TextView addCell(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, 0, padding, 0);
		addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		return view;
	}

	/**
	 * Sets the bounds and the shown number without notifying the listeners.
	 */
	public void setRange(int max, int min, int number) {
		this.max = max;
		this.min = min;
		this.number = number;
		// Nothing is clamped: with min at or below max, a number below min is shown as given,
		// minus is disabled, and plus can move it up.
		update();
	}

	public void setNumberChooseListener(OnNumberChangeListener listener) {
		changeListener = listener;
	}

	public void setNumberChooseListener(OnNumberChooseListener listener) {
		chooseListener = listener;
	}

	private void update() {
		numberView.setText(String.valueOf(number));
		minusView.setEnabled(number > min);
		plusView.setEnabled(number < max);
	}

	@Override
	public void onClick(View view) {
		boolean plus = view == plusView;
		// Repeats the bound check so that a click reaching a disabled cell, for example through
		// performClick, leaves number unchanged; with max 5 and number 5, plus returns here.
		if (plus ? number >= max : number <= min) {
			return;
		}
		number += plus ? 1 : -1;
		update();
		// Listeners get the value only after update has already shown it.
		if (changeListener != null) {
			if (plus) {
				changeListener.onIncrease(number);
			} else {
				changeListener.onDecrease(number);
			}
		}
		if (chooseListener != null) {
			chooseListener.onNumberChoose(number);
		}
	}
}
