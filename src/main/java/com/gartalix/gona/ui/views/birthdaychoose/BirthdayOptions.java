package com.gartalix.gona.ui.views.birthdaychoose;

import android.content.Context;

import java.util.Calendar;

/**
 * Year range offered by BirthdayPicker: from 1900 to the current year.
 */
public class BirthdayOptions {

	int startYear = 1900;
	int endYear = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * The default range does not depend on the context.
	 */
	public BirthdayOptions(Context context) {
	}

	public BirthdayOptions build() {
		return this;
	}
}
