package com.gartalix.gona.util;

import java.util.Calendar;

/**
 * Calendars at midnight, so picked days compare and subtract as whole days.
 */
public class CalendarUtil {

    /** Today at 00:00. */
    public static Calendar getInstance() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The day of millis at 00:00; null for 0 or less (no date). */
    public static Calendar fromMillis(long millis) {
        if (millis <= 0) {
            return null;
        }
        Calendar calendar = getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }
}
