package com.gartalix.gona.ui.common.calendar;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
    public static final int DEFAULT_LIMIT = 20;
    public static final String TIME_FORMAT_HM = "HH:mm"; // 24小时格式
    public static final String TIME_FORMAT_HMS = "HH:mm:ss"; // 24小时格式
    public static final String DATE_FORMAT_DM = "dd/MM";
    public static final String DATE_FORMAT_MD_ALT = "MM\ufffd\ufffddd\ufffd\ufffd";
    public static final String DATE_FORMAT_MY_SHORT = "MM/yy";
    public static final String DATE_FORMAT_MD_SHORT_ALT = "M\ufffd\ufffdd\ufffd\ufffd";
    /**
     * 24*60*60*1000 = 86,400,000 fits in an int, so the int product does not overflow before
     * widening to long.
     */
    public static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    public static final long MILLIS_PER_HOUR = 60 * 60 * 1000;
    public static final long MILLIS_PER_MINUTE = 60 * 1000;
    public static final long MILLIS_PER_SECOND = 1000;
    public static final String DATE_FORMAT_COMPACT = "yyyyMMdd";
    public static final String DATETIME_FORMAT_COMPACT = "yyyyMMddHHmmss";
    public static final String DATE_FORMAT_YM = "yyyy-MM";
    public static final String DATE_FORMAT_YMD = "yyyy-MM-dd";
    public static final String DATETIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String DATETIME_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_YMD_ALT = "yyyy\ufffd\ufffdMM\ufffd\ufffddd\ufffd\ufffd";
    /**
     * Tried in this order, longest first. SimpleDateFormat.parse accepts a leading match, so it
     * would read "yyyy-MM-dd" out of a full date-time and drop the time.
     */
    private static final String[] DATE_PATTERNS = new String[]{DATETIME_FORMAT_YMDHMS, DATETIME_FORMAT_YMDHM,
            DATE_FORMAT_YMD, DATE_FORMAT_COMPACT};
    public static String today;
    /**
     * When enabled, now() shifts the device clock by timeOffsetMillis, which may be negative.
     */
    public static boolean timeOffsetEnabled = false;
    public static long timeOffsetMillis = 0;
    /**
     * Index 0 is unused; Calendar.DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY).
     */
    private static String[] WEEKDAY_SHORT_NAMES = new String[]{"", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u04bb",
            "\ufffd\u0736\ufffd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\ufffd"};
    private static String[] WEEKDAY_LONG_NAMES = new String[]{"", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\ufffd\u04bb", "\ufffd\ufffd\ufffd\u06b6\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"};

    /**
     * Sets the given calendar to midnight in place; the caller's object is changed.
     */
    public static void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Rebuilds a year-month-day string as yyyy-MM-dd, so 2020-1-5 becomes 2020-01-05. Needs at
     * least three parts, and parts after the third are dropped. Null or empty input is returned as
     * is.
     */
    private static String normalizeDateString(String dateStr) {
        if (!TextUtils.isEmpty(dateStr)) {
            // A single part means no character in the class matched, so the string is split on '-'
            // instead.
            String[] dateArr = dateStr.split("[\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd]");
            if (dateArr.length == 1) {
                dateArr = dateStr.split("-");
            }
            // Pad single-digit parts with a leading zero
            for (int i = 0; i < 3; i++) {
                String temp = dateArr[i];
                if (temp.length() == 1) {
                    dateArr[i] = "0" + temp;
                }
            }
            dateStr = dateArr[0] + "-" + dateArr[1] + "-" + dateArr[2];
        }
        return dateStr;
    }

    /**
     * Parse input into Calendar instance.
     *
     * @param <T> the certain type of input.
     * @param any the input object, would be of type Calendar, Date, Long or
     *            String
     * @return a Calendar instance presents the input
     * @throws IllegalArgumentException when the input type not support or can
     *                                  not been parsed correctly
     */
    public static <T> Calendar toCalendar(T any) throws IllegalArgumentException {
        // Null input returns null. Calendar input is copied by millis, so changing the result does
        // not touch the argument.
        Calendar instance = Calendar.getInstance();
        instance.setLenient(false);
        if (any == null) {
            instance = null;
        } else if (any instanceof Calendar) {
            instance.setTimeInMillis(((Calendar) any).getTimeInMillis());
        } else if (any instanceof Date) {
            instance.setTime((Date) any);
        } else if (any instanceof Long) {
            instance.setTimeInMillis((Long) any);
        } else if (any instanceof String) {
            String source = (String) any;
            // Order: the separator pattern, then DATE_PATTERNS, then the string as epoch millis.
            // Any exception in the first two steps, including from normalizeDateString, falls
            // through to the millis attempt.
            try {
                Pattern pattern = Pattern.compile("\\d{4}\ufffd\ufffd\\d{1,2}\ufffd\ufffd\\d{1,2}\ufffd\ufffd");
                Matcher matcher = pattern.matcher(source);
                // find() matches anywhere in the string, not only the whole of it.
                if (matcher.find()) {
                    source = normalizeDateString(source);
                    instance = parseCalendar(source, DATE_FORMAT_YMD);
                } else {
                    // 尝试用DATE_PATTERNS解析, 本方法的内容实现,
                    // 内部都调用parseCalendar(String,
                    // String)
                    instance = parseCalendarWithPatterns(source, DATE_PATTERNS);
                }
            } catch (Exception e) {
                // 如果用DATE_PATTERNS都不能正确的解析, 则认为是"xxxxxxxxx"这种,
                // 表示本地的时间戳
                try {
                    instance.setTimeInMillis(Long.valueOf(source));
                } catch (NumberFormatException e1) {
                    throw new IllegalArgumentException(e1);
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
        return instance;
    }

    /**
     * Null or unparseable input returns a clone of defValue, so the caller can modify the result
     * freely. defValue must be non-null.
     */
    public static <T> Calendar toCalendarOrDefault(T any, Calendar defValue) {
        if (any != null) {
            try {
                return toCalendar(any);
            } catch (Exception e) {
            }
        }
        return (Calendar) defValue.clone();
    }

    /**
     * Parse a date time string to the Calendar instance with given pattern.
     *
     * @param format    the given date pattern
     * @param dateExpre the date string
     * @return the calendar instance
     * @throws IllegalArgumentException if date string parse error
     */
    public static Calendar parseCalendar(String dateExpre, String format) {
        try {
            // Locale.US keeps parsing independent of device language. Non-lenient parsing rejects
            // out-of-range fields such as 2020-02-30.
            final SimpleDateFormat sf = new SimpleDateFormat(format, Locale.US);
            sf.setLenient(false);
            final Date date = sf.parse(dateExpre);
            final Calendar cal = Calendar.getInstance();
            cal.setLenient(false);
            cal.setTimeInMillis(date.getTime());
            return cal;
        } catch (Exception ex) {
            // A null string or pattern also ends up here as IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Parse a date time string to the Calendar instance with given patterns.
     * Tries each pattern in turn until one matches.
     *
     * @param formats   the given date patterns
     * @param dateExpre the date string
     * @return the calendar instance
     * @throws IllegalArgumentException if date string parse error
     */
    public static Calendar parseCalendarWithPatterns(String dateExpre, String[] formats) {
        // The first pattern that parses wins; an empty array goes straight to the exception.
        for (String pattern : formats) {
            try {
                return parseCalendar(dateExpre, pattern);
            } catch (Exception e) { // any parsing error, swallow and try next
                // pattern.
            }
        }

        throw new IllegalArgumentException();
    }

    public static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        if (timeOffsetEnabled) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + timeOffsetMillis);
        }
        return calendar;
    }

    /**
     * <p>
     * Adds a number of days to a calendar returning a new object, leaving the
     * original object untouched. The new object will have the same time fields
     * as the original.
     * </p>
     *
     * @param calendar the calendar, may be null
     * @param amount   the amount to add, may be negative
     * @return the new calendar with the specified number of days added, or null
     * if the calendar is null
     */
    public static Calendar addDays(Calendar calendar, int amount) {
        if (calendar == null) {
            return null;
        } else {
            calendar = (Calendar) calendar.clone();
            calendar.add(Calendar.DATE, amount);
            return calendar;
        }
    }

    /**
     * Times of day are cleared, so 1 Mar 23:00 to 3 Mar 01:00 counts 2 days. Argument order does
     * not matter and the result is never negative. The arguments are not changed, since toCalendar
     * returns copies.
     */
    public static <T> int daysBetween(T start, T end) {
        Calendar startCal = toCalendar(start);
        Calendar endCal = toCalendar(end);
        clearTime(startCal);
        clearTime(endCal);
        return (int) ((Math.abs(startCal.getTimeInMillis() - endCal.getTimeInMillis()) + MILLIS_PER_DAY / 2)
                / MILLIS_PER_DAY);
    }

    public static int daysBetween(String start, String end, String format) {
        // Missing either end counts as 0 days; a string that does not match format throws
        // IllegalArgumentException.
        if (start == null || end == null) {
            return 0;
        }
        return daysBetween(parseCalendar(start, format), parseCalendar(end, format));
    }

    public static long diffInUnits(Calendar start, Calendar end, long millisPerUnit) {
        if (start == null || end == null) {
            return 0;
        }
        // Absolute difference truncated to whole units: 90 minutes with MILLIS_PER_HOUR gives 1.
        return (Math.abs(start.getTimeInMillis() - end.getTimeInMillis()) / millisPerUnit);
    }

    public static Calendar today() {
        // Built from the static today string; returns null when it has not been set.
        return toCalendar(today);
    }

    public static String getShortWeekday(Calendar cal) {
        if (cal == null) {
            throw new IllegalArgumentException();
        }
        return WEEKDAY_SHORT_NAMES[cal.get(Calendar.DAY_OF_WEEK)];
    }

    public static String getLongWeekday(Calendar calendar) {
        if (calendar == null) {
            throw new IllegalArgumentException();
        }
        return WEEKDAY_LONG_NAMES[calendar.get(Calendar.DAY_OF_WEEK)];
    }

    public static boolean isLeapYear(String birthday) {
        // Null input gives false; unparseable input throws IllegalArgumentException.
        Calendar calendar = toCalendar(birthday);
        if (calendar != null) {
            int year = calendar.get(Calendar.YEAR);
            // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
            if ((year % 4 == 0) && (year % 100 != 0 || year % 400 == 0)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStale(long timestamp) {
        // 20 minutes is 1,200,000 ms, measured against the device clock without the now() offset.
        return isOlderThan(20 * MILLIS_PER_MINUTE, timestamp);
    }

    public static boolean isOlderThan(long timeout, long timestamp) {
        // A timestamp in the future gives a negative age and counts as not older.
        return (new Date().getTime() - timestamp) >= timeout;
    }

    public static String format(Calendar date, String format) {
        // A null date or pattern yields null rather than an exception.
        if (date == null || format == null) {
            return null;
        }
        final SimpleDateFormat s = new SimpleDateFormat(format, Locale.US);
        s.setLenient(false);
        return s.format(date.getTime());
    }
}
