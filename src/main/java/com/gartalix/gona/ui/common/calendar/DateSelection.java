/*
 * Serializable holder for a chosen start and end date, a day count and a title, each with a preset
 * default.
 */
package com.gartalix.gona.ui.common.calendar;

import java.io.Serializable;
import java.util.Calendar;

public class DateSelection implements Serializable {
    public Calendar startDate = null;
    public Calendar endDate = null;
    public int days = 0;
    public String title = "出发日期";
}
