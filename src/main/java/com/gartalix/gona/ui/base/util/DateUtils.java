/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, all using the default time
 * zone. There are three groups: parsers from text to epoch milliseconds, formatters from
 * milliseconds to text, and relative-time and day-boundary calculations. Methods hold no shared
 * state; each call creates its own formatter or Calendar, so the non-thread-safe SimpleDateFormat
 * is never shared. Parse failures are printed and turned into sentinels: -1, 0 or the 刚刚 literal,
 * depending on the method.
 */
package com.gartalix.gona.ui.base.util;

import android.nfc.FormatException;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE_SECONDS = 60;
    private static final long HOUR_SECONDS = MINUTE_SECONDS * 60;
    /**
     * Twelve hours, 43200 seconds. getRelativeTime shows an absolute date at or past this age.
     */
    private static final long HALF_DAY_SECONDS = HOUR_SECONDS * 12;

    /**
     * 获取相对的时间
     *
     * @param millis
     * @throws FormatException
     */
    public static String getRelativeTime(long millis) throws FormatException {

        //距现在的秒数
        long seconds = System.currentTimeMillis() / 1000L - millis / 1000L;
        // Both times are truncated to whole seconds before subtracting. Anything up to 60 seconds
        // old returns 刚刚, and so does any future time, since its difference is negative. Between
        // 61 seconds and 12 hours the result is bare digits: whole hours when at least one hour,
        // else whole minutes, so 7200 s gives "2" and 150 s gives "2".
        if (seconds <= MINUTE_SECONDS) {
            return "刚刚";
        } else if (seconds >= HALF_DAY_SECONDS) {
            // Past 12 hours the absolute day is printed in the default locale and zone.
            SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy-MM-dd");
            return finalFormat.format(new Date(millis));
        } else
            return seconds >= HOUR_SECONDS ? seconds / HOUR_SECONDS
                    + "" : seconds >= MINUTE_SECONDS ? seconds / MINUTE_SECONDS + "" : "";

    }

    /**
     * 持续时间
     *
     * @param durationHasCn
     * @return
     */
    public static String formatDuration(long durationHasCn) {
        // 毫秒转为秒
        long duration = durationHasCn / 1000;

        // 结果
        StringBuffer timeString = new StringBuffer();
        // Milliseconds are first truncated to whole seconds. Hours are appended only when nonzero,
        // then minutes within the hour only when nonzero, and seconds are dropped. For example,
        // 125000 ms becomes 125 s, which gives "2". Anything under a minute gives an empty string.
        if (duration / HOUR_SECONDS > 0) {
            timeString.append(duration / HOUR_SECONDS + "");
            timeString.append("");
        }
        // Taking minutes modulo 60 keeps the minutes already counted as hours from appearing
        // again.
        if ((duration / MINUTE_SECONDS) % 60 != 0) {
            timeString.append(duration / MINUTE_SECONDS % 60 + "");
            timeString.append("");
        }
        return timeString.toString();
    }

    /**
     * yyyy-MM-dd HH:mm:ss string format yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String formatDateTimeToDate(String date) {

        // This default is returned when parsing fails, so malformed input yields 刚刚 rather than an
        // exception.
        String time = "刚刚";
        SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date tempDate = originFormat.parse(date);
            time = finalFormat.format(tempDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time;
    }


    /**
     * yyyy/MM/dd HH:mm:ss
     *
     * @param datetime
     * @return
     */
    public static long parseSlashDateTime(final String datetime) {
        // Null maps to the current time, but unparsable text maps to -1. Callers must tell these
        // two outcomes apart.
        if (datetime == null) return System.currentTimeMillis();

        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            final Date d = format.parse(datetime);
            return d.getTime();

        } catch (final ParseException ex) {
            ex.printStackTrace();
            return -1;
        }

    }

    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param datetime
     * @return
     */
    public static long parseDateTime(final String datetime) {
        // Same contract as parseSlashDateTime, using dash-separated dates.
        if (datetime == null) return System.currentTimeMillis();

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final Date d = format.parse(datetime);
            return d.getTime();

        } catch (final ParseException ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    /**
     * Compares the fields of now against the date from year down to minute. It returns the
     * absolute difference of the first field that differs, as bare digits with no unit. For
     * example, on the same day 10:05 versus 09:59 returns "1" from the hour field, because hours
     * are checked before minutes. Identical values to the minute give 刚刚.
     */
    public static String getTimeSince(Date date)

    {
        int iYear, iMonth, iDate, iHour, iMinute;
        Calendar calendar = Calendar.getInstance();
        // Date.getYear counts from 1900, hence the offset. The date's month, day, hour and minute
        // come from the deprecated Date getters.
        iYear = calendar.get(Calendar.YEAR) - (date.getYear() + 1900);
        if (iYear > 0) return (calendar.get(Calendar.YEAR) - (date.getYear() + 1900)) + "";
        else if (iYear < 0) return ((date.getYear() + 1900) - calendar.get(Calendar.YEAR)) + "";

        // Calendar.MONTH and Date.getMonth are both zero-based, so they compare directly.
        iMonth = calendar.get(Calendar.MONTH) - date.getMonth();
        if (iMonth > 0) return Math.abs(iMonth) + "";
        else if (iMonth < 0) return Math.abs(iMonth) + "";

        iDate = calendar.get(Calendar.DATE) - date.getDate();
        if (iDate > 0) return Math.abs(iDate) + "";
        else if (iDate < 0) return Math.abs(iDate) + "";

        iHour = calendar.get(Calendar.HOUR_OF_DAY) - date.getHours();
        if (iHour > 0) return Math.abs(iHour) + "";
        else if (iHour < 0) return Math.abs(iHour) + "";

        iMinute = calendar.get(Calendar.MINUTE) - date.getMinutes();
        if (iMinute > 0) return Math.abs(iMinute) + "";
        else if (iMinute < 0) return Math.abs(iMinute) + "";

        return "刚刚";
    }

    // 离现在的日期的天、小时、分钟
    public static String getTimeSinceString(String s) {
        // Null or unparsable input gives 刚刚; otherwise it delegates to getTimeSince.
        if (s == null) return "刚刚";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = format.parse(s);
            return getTimeSince(d);

        } catch (ParseException ex) {
            ex.printStackTrace();
            return "刚刚";
        }

    }

    public static String formatDate(long millis) {
        // Negative millis, including the -1 parse sentinel, return null instead of a pre-1970
        // date.
        if (millis < 0) return null;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date datetime = new Date(millis);
        return sdf.format(datetime);
    }

    public static String formatMillis(long millis, String pattern) {

        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date datetime = new Date(millis);
        return sdf.format(datetime);
    }

    /**
     * yyyy/MM/dd HH:mm:ss
     *
     * @param millis
     * @return
     */
    public static String formatSlashDateTime(long millis) {
        if (millis < 0) return null;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date datetime = new Date(millis);
        return sdf.format(datetime);
    }

    public static Calendar toCalendar(long datetime) {
        Calendar c;
        // -1 is the failure sentinel of the parsers and of toMillis, so it round-trips as a null
        // Calendar.
        if (datetime == -1)
            c = null;
        else {
            c = Calendar.getInstance();
            c.clear();
            c.setTimeInMillis(datetime);
        }

        return c;
    }

    public static long toMillis(Calendar calendar) {
        if (calendar == null) return -1;
        return calendar.getTimeInMillis();
    }

    /**
     * Month is zero-based as in Calendar. Because clear() runs first, the milliseconds stay zero
     * and the result lands on a whole second.
     */
    public static long getMillis(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    public static long getDayMillis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 0, 0, 0);
        return c.getTimeInMillis();
    }

    public static int countYearsSince(long startTimeMillis) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(System.currentTimeMillis());
        final int thisYear = c.get(Calendar.YEAR);

        c.clear();
        c.setTimeInMillis(startTimeMillis);
        // Counts calendar years inclusively: a start in the current year gives 1, and a start in
        // the previous year gives 2.
        return thisYear - c.get(Calendar.YEAR) + 1;
    }


    /**
     * get age
     *
     * @param birthDayInMillis
     * @return
     */
    public static int getAge(long birthDayInMillis) {
        // Any exception from calculateAge, such as a future birthday, is printed and turned into
        // age 0.
        int age = 0;
        try {
            age = DateUtils.calculateAge(birthDayInMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return age;
    }

    /**
     * calculate age
     *
     * @param birthDayMillis
     * @return
     * @throws Exception
     */
    public static int calculateAge(long birthDayMillis) throws Exception {

        // 出生日期比现在晚抛出异常
        Calendar calendar = Calendar.getInstance();

        // A birthday later than now is rejected with IllegalArgumentException.
        if (calendar.getTimeInMillis() < birthDayMillis) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        // 当前时间
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayOfMonthNow = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(birthDayMillis);
        int yearBirth = calendar.get(Calendar.YEAR);
        int monthBirth = calendar.get(Calendar.MONTH);
        int dayOfMonthBirth = calendar.get(Calendar.DAY_OF_MONTH);

        // Subtracts one when this year's birthday has not arrived yet, meaning an earlier month,
        // or the same month with an earlier day. Someone born on the 20th is one year younger on
        // the 19th of that month than on the 20th.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }

        return age;
    }

    /**
     * convert timeInMillis to a timestamp from a start of day
     *
     * @param timeInMillis
     * @return
     */
    public static long truncateToDayStart(long timeInMillis) {
        Calendar c = Calendar.getInstance();

        // Milliseconds are truncated first because set() below does not reset MILLISECOND. Only
        // hour, minute and second are zeroed, in the default time zone.
        c.setTimeInMillis(timeInMillis / 1000 * 1000);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return c.getTimeInMillis();
    }

    /**
     * format millis
     *
     * @param millis
     * @param pattern
     * @return
     */
    public static String formatMillisByPattern(long millis, String pattern) {

        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date datetime = new Date(millis);
        return sdf.format(datetime);
    }

    /**
     * get weekday name
     *
     * @param timeInMs
     * @return
     */
    public static String getWeekdayName(long timeInMs) {

        String weekDay = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so dayOfWeek is 0 to 6 and the default
        // branch is never reached.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        switch (dayOfWeek) {

            case 0:
                weekDay = "";
                break;
            case 1:
                weekDay = "";
                break;
            case 2:
                weekDay = "";
                break;
            case 3:
                weekDay = "";
                break;
            case 4:
                weekDay = "";
                break;
            case 5:
                weekDay = "";
                break;
            case 6:
                weekDay = "";
                break;
            default:
        }

        return weekDay;
    }

    /**
     * get short weekday name
     *
     * @param timeInMs
     * @return
     */
    public static String getWeekdayShortName(long timeInMs) {

        String weekDay = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        // Same 0-based weekday index as getWeekdayName.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        switch (dayOfWeek) {

            case 0:
                weekDay = "";
                break;
            case 1:
                weekDay = "";
                break;
            case 2:
                weekDay = "";
                break;
            case 3:
                weekDay = "";
                break;
            case 4:
                weekDay = "";
                break;
            case 5:
                weekDay = "";
                break;
            case 6:
                weekDay = "";
                break;
            default:
        }

        return weekDay;
    }

    /**
     * this time is today
     *
     * @param timeInMs
     * @return
     */
    public static boolean isToday(long timeInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        // Matches on year and day of year in the default zone, not on a 24-hour window.
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(System.currentTimeMillis());
        return year == calendar.get(Calendar.YEAR)
                && day == calendar.get(Calendar.DAY_OF_YEAR);

    }

    public static boolean isBeforeToday(long timeInMs) {
        // Together with isAfterToday, any time between local midnight and 23:59:59.999 today
        // counts as neither before nor after.
        return timeInMs < startOfDay(System.currentTimeMillis());
    }

    public static boolean isAfterToday(long timeInMs) {
        return timeInMs > endOfDay(System.currentTimeMillis());
    }

    public static String formatMinutes(long timestamp) {
        // A long works here because DateFormat.format(Object) accepts a Number as epoch millis.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(timestamp);
    }

    public static String formatDayPart(long timeInMs) {
        return new SimpleDateFormat("", Locale.getDefault()).format(timeInMs);
    }

    public static String formatMonthPart(long timeInMs) {
        return new SimpleDateFormat("", Locale.getDefault()).format(timeInMs);
    }

    public static String formatYearPart(long timeInMs) {
        return new SimpleDateFormat("", Locale.getDefault()).format(timeInMs);
    }

    public static String formatTimePart(long timeInMs) {
        return new SimpleDateFormat("", Locale.getDefault()).format(timeInMs);
    }

    public static String formatDefault(long timeInMs) {
        return new SimpleDateFormat("").format(timeInMs);
    }

    public static long startOfDay(long timeInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    public static long endOfDay(long timeInMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    public static int daysBetween(long firstTime, long secondTime) {
        long difference = firstTime - secondTime;
        // Uses integer division by fixed 86,400,000 ms days, truncating toward zero: 36 hours
        // apart gives 1 and -36 hours gives -1. The sign follows firstTime minus secondTime.
        return (int) (difference / (1000 * 60 * 60 * 24));
    }

    public static String formatDateWithSeparator(long timeInMs, String separator) {
        // The separator is inserted into the pattern itself, so pattern letters in it would be
        // read as fields; punctuation such as "/" gives yyyy/MM/dd.
        String format = "yyyy" + separator + "MM" + separator + "dd";
        return new SimpleDateFormat(format, Locale.getDefault()).format(timeInMs);
    }

    public static long parseDefault(final String dateTime) {
        if (dateTime == null) {
            return System.currentTimeMillis();
        } else {
            final SimpleDateFormat format = new SimpleDateFormat("");
            try {
                final Date d = format.parse(dateTime);
                return d.getTime();
            } catch (final ParseException ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }

    public static String formatNow(String format) {

        // Null or empty patterns return an empty string instead of throwing.
        if (TextUtils.isEmpty(format)) {
            return "";
        }

        Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat(format);

        return sdf.format(date);
    }

    public static String formatTomorrow(String format) {

        if (TextUtils.isEmpty(format)) {
            return "";
        }

        Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Formatting now and parsing it back drops the fields the pattern omits. With yyyy-MM-dd,
        // the calendar therefore starts at today's midnight before one day is added. If reparsing
        // fails, the calendar keeps the current instant.
        String dateStr = sdf.format(date);


        Calendar calendar = Calendar.getInstance();

        try {
            calendar.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 加一天
        calendar.add(Calendar.DAY_OF_YEAR, 1);///注意这里是DAY_OF_YEAR

        return sdf.format(calendar.getTime());
    }


    public static long parseWithPattern(final String dateTime, String pattern) {
        // A parse failure leaves 0, the epoch, unlike parseDateTime, which returns -1.
        long result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        try {
            result = sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String formatMillisPattern(long millis, String pattern) {

        final SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date datetime = new Date(millis);
        return sdf.format(datetime);
    }
}
