/*
 * Holds a year and a zero-based Calendar.MONTH value, and lists every month from min's month
 * through max's month.
 */
package com.gartalix.gona.ui.views.calendarpicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthItem {

	public MonthItem(int year, int month) {
		super();
		this.year = year;
		this.month = month;
	}

	public int year;
	public int month;
	
	public static List<MonthItem> getMonthsBetween(Calendar min, Calendar max) {

		SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
		List<MonthItem> monthList = new ArrayList<MonthItem>();

		Calendar month = Calendar.getInstance();
		month.setTimeInMillis(min.getTimeInMillis());

		Calendar dayAfterMax = Calendar.getInstance();
		dayAfterMax.setTimeInMillis(max.getTimeInMillis());

		// Because && binds tighter than ||, stepping continues while the date is before max, or
		// once past max while still in max's month; min 20 Jan and max 10 Mar give Jan, Feb, Mar,
		// and at least one month is always added.
		do {
			monthList.add(new MonthItem(month.get(Calendar.YEAR), month.get(Calendar.MONTH)));

			month.add(Calendar.MONTH, 1);

		} while (month.before(dayAfterMax) || !month.before(max)
				&& monthFormat.format(month.getTimeInMillis()).equals(monthFormat.format(dayAfterMax.getTimeInMillis())));

		return monthList;
	}

}
