/*
 * Builds three NumberPicker wheels and keeps the day wheel's maximum in step with the chosen year
 * and month. setDate has to be called to place the wheels and to set the year range from options.
 * After that, getMillis and getDisplayText read the current wheel values.
 */
package com.gartalix.gona.ui.views.birthdaychoose;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Year, month and day wheels placed into the given layout.
 */
public class BirthdayPicker implements NumberPicker.OnValueChangeListener {

	/**
	 * setDate reads this, so a change of range must come before setDate is called.
	 */
	public BirthdayOptions options;
	/** When set, the wheels take a quarter of this height. */
	public int screenHeight;

	private final LinearLayout layout;
	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	public BirthdayPicker(LinearLayout layout) {
		this.layout = layout;
		options = new BirthdayOptions(layout.getContext());
		yearPicker = new NumberPicker(layout.getContext());
		monthPicker = new NumberPicker(layout.getContext());
		dayPicker = new NumberPicker(layout.getContext());
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		dayPicker.setMinValue(1);
		// Only year and month change the number of days, so the day wheel has no listener.
		yearPicker.setOnValueChangedListener(this);
		monthPicker.setOnValueChangedListener(this);
	}

	/**
	 * month is 0-based as in Calendar.MONTH.
	 */
	public void setDate(int year, int month, int day) {
		layout.removeAllViews();
		// A quarter of screenHeight, e.g. 1920 gives 480 px; 0 or less falls back to WRAP_CONTENT.
		int height = screenHeight > 0 ? screenHeight / 4 : LinearLayout.LayoutParams.WRAP_CONTENT;
		for (NumberPicker picker : new NumberPicker[] { yearPicker, monthPicker, dayPicker }) {
			layout.addView(picker, new LinearLayout.LayoutParams(0, height, 1f));
		}
		// The range is set before the value, so the year is not clamped to the wheel's earlier
		// bounds.
		yearPicker.setMinValue(options.startYear);
		yearPicker.setMaxValue(options.endYear);
		yearPicker.setValue(year);
		// Converted to the wheel's 1 to 12 scale, so Calendar month 1 shows as 2.
		monthPicker.setValue(month + 1);
		// The day range is fixed before the day is set, so day 31 is kept when the month has 31
		// days.
		updateDayRange();
		dayPicker.setValue(day);
	}

	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		// clear drops the current time fields, so only year and month decide the count: February
		// 2024 gives 29 and February 2023 gives 28.
		c.clear();
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDayRange();
	}

	/**
	 * The chosen day at midnight, local time.
	 */
	public long getMillis() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
		return c.getTimeInMillis();
	}

	/**
	 * The chosen day as yyyy-MM-dd.
	 */
	public String getDisplayText() {
		return new SimpleDateFormat("yyyy-MM-dd").format(getMillis());
	}
}
