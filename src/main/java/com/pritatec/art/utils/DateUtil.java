/*
 * Most helpers read text through the private lenient parse and format with a fresh
 * SimpleDateFormat on each call, so no formatter is shared between threads; String2Date is the
 * strict reader that demands one of three whole patterns. Day counts go through daysBetween, which
 * compares midnights, and weekday positions go through mondayIndex, which also indexes WEEK_NAMES.
 * The helpers based on the current time start from Calendar.getInstance, so they follow the
 * device's default time zone and locale.
 */
package com.pritatec.art.utils;

import android.content.Context;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date and time helpers. Dates travel as strings, "yyyy-MM-dd" unless a format is given. Weeks
 * run from Monday to Sunday. A string that does not parse gives false, 0 or "".
 */
public class DateUtil {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    /**
     * Used only to turn a midnight-to-midnight difference into days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Indexed by mondayIndex, Monday first.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    /**
     * Parsing is lenient, so "24:00" in "HH:mm" reads as the next day's 00:00, later than any
     * other time of the day. Text after the pattern is ignored.
     */
    private static Date parse(String text, String fmt) {
        if (text == null) {
            return null;
        }
        // Parsing with a ParsePosition returns null on failure instead of throwing, which is why
        // every caller checks for null.
        return new SimpleDateFormat(fmt).parse(text, new ParsePosition(0));
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Whole days from start to end, by calendar date; the time of day does not count.
     */
    private static int daysBetween(Date start, Date end) {
        Calendar a = calendarOf(start);
        Calendar b = calendarOf(end);
        // This set leaves the milliseconds untouched; they are under a second, so the rounding
        // below absorbs them.
        a.set(a.get(Calendar.YEAR), a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        b.set(b.get(Calendar.YEAR), b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Rounded, so a day that is 23 or 25 hours long across a clock change still counts as one.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    /**
     * Monday 0 to Sunday 6.
     */
    private static int mondayIndex(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7: Monday gives (2+5)%7 = 0, Saturday (7+5)%7
        // = 5 and Sunday (1+5)%7 = 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    public static String dateToStr(Date date, String fmt) {
        return new SimpleDateFormat(fmt).format(date);
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd"; null for anything else.
     */
    public static Date String2Date(String str) {
        if (str == null) {
            return null;
        }
        for (String fmt : new String[]{YMDHMS, "yyyy-MM-dd HH:mm", YMD}) {
            SimpleDateFormat format = new SimpleDateFormat(fmt);
            // Strict parsing rejects an impossible day such as the 30th of February instead of
            // rolling it into March.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(str, position);
            // A pattern counts only when it consumes the whole string, so a date with hours and
            // minutes fails the first pattern and is not cut down to its date by the third.
            if (date != null && position.getIndex() == str.length()) {
                return date;
            }
        }
        return null;
    }

    /**
     * True when first is the same as or later than second, both read with fmt. Strings that do
     * not parse are compared as text.
     */
    public static boolean compareDate(String first, String second, String fmt) {
        Date a = parse(first, fmt);
        Date b = parse(second, fmt);
        if (a == null || b == null) {
            // Both null gives false; for zero-padded strings of the same shape, text order matches
            // time order.
            return first != null && second != null && first.compareTo(second) >= 0;
        }
        // Equal times give true.
        return a.getTime() >= b.getTime();
    }

    /**
     * compareDate for "yyyy-MM-dd" dates: first is on or after second.
     */
    public static boolean compareDate(String first, String second) {
        return compareDate(first, second, YMD);
    }

    /**
     * first is on or before second ("yyyy-MM-dd").
     */
    public static boolean isSmallAndEqual(String first, String second) {
        // The arguments are swapped, so equal dates give true.
        return compareDate(second, first, YMD);
    }

    /**
     * first is before second ("yyyy-MM-dd").
     */
    public static boolean isSmall(String first, String second) {
        // The negation makes equal dates give false.
        return !compareDate(first, second, YMD);
    }

    /**
     * Checks a filter range. Shows a message and returns false when the end is before the start;
     * a range with an empty end passes.
     *
     * @param typeName what the range is for, put in front of the message; may be ""
     */
    public static boolean compareStartAndEndDate(String startDate, String endDate, Context context, String typeName) {
        // A missing start passes just as a missing end does.
        if (StringUtil.isEmpty(startDate) || StringUtil.isEmpty(endDate)) {
            return true;
        }
        // compareDate counts equality, so a range that starts and ends on the same day passes.
        if (!compareDate(endDate, startDate, YMD)) {
            ToastUtils.showMessage(context, typeName + "结束时间不能小于开始时间");
            return false;
        }
        return true;
    }

    public static String getNowTime(String fmt) {
        return dateToStr(new Date(), fmt);
    }

    public static String getNowDateStr() {
        return getNowTime(YMD);
    }

    public static String getNowYMDStr() {
        return getNowTime(YMD);
    }

    public static String getNowYMDHMSStr() {
        return getNowTime(YMDHMS);
    }

    public static String getNowYear() {
        return getNowTime("yyyy");
    }

    /**
     * Today moved by days (negative for the past), in fmt.
     */
    public static String getNextDay(String fmt, int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over month and year ends: the last day of a month plus 1 gives the
        // 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return dateToStr(calendar.getTime(), fmt);
    }

    public static String getYesterdayStr() {
        return getNextDay(YMD, -1);
    }

    public static String getTomorrowStr() {
        return getNextDay(YMD, 1);
    }

    /**
     * date (read with fmt) moved by days, in fmt.
     */
    public static String getNextDayOfOneDay(String date, String fmt, int days) {
        return shift(date, fmt, Calendar.DAY_OF_MONTH, days);
    }

    /**
     * value (read with fmt) moved by amount of the Calendar field, in fmt; "" when it can't be read.
     */
    private static String shift(String value, String fmt, int field, int amount) {
        Date d = parse(value, fmt);
        if (d == null) {
            return "";
        }
        Calendar calendar = calendarOf(d);
        // The shift carries into larger fields. With a time-only fmt, formatting drops the day,
        // which is why a shift past midnight wraps around.
        calendar.add(field, amount);
        return dateToStr(calendar.getTime(), fmt);
    }

    public static String addDay(String date, String fmt, int days) {
        return getNextDayOfOneDay(date, fmt, days);
    }

    /**
     * time (read with fmt) moved by minutes, in fmt. "23:30" plus 30 gives "00:00".
     */
    public static String getNextMinte(String time, String fmt, int minutes) {
        return shift(time, fmt, Calendar.MINUTE, minutes);
    }

    /**
     * Today moved by months, in fmt. A day missing from the target month becomes its last day.
     */
    public static String getNextMonth(String fmt, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return dateToStr(calendar.getTime(), fmt);
    }

    public static String getNextMonthDate(String fmt, int months) {
        return getNextMonth(fmt, months);
    }

    /**
     * date (read with fmt) moved by months, in fmt.
     */
    public static String getNextMonthOfOneDay(String date, String fmt, int months) {
        // The day is kept when the target month has it and is otherwise clamped to that month's
        // last day: the 31st plus one month, landing in a 30-day month, gives the 30th.
        return shift(date, fmt, Calendar.MONTH, months);
    }

    /**
     * First day of the month monthOffset months from this one: 0 this month, -1 the last.
     */
    public static String getMonthFirstDay(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Called on any day in March with -1, this gives February's 1st.
        calendar.add(Calendar.MONTH, monthOffset);
        return dateToStr(calendar.getTime(), YMD);
    }

    public static String getMonthEndDay(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        // getActualMaximum gives that month's own length, so February ends on the 28th, or the
        // 29th in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateToStr(calendar.getTime(), YMD);
    }

    /**
     * Month number of a "yyyy-MM-dd" date, without a leading zero: "2024-05-01" gives "5".
     */
    public static String getMonth(String date) {
        Date d = parse(date, YMD);
        // Calendar.MONTH counts from 0, hence the +1.
        return d == null ? "" : String.valueOf(calendarOf(d).get(Calendar.MONTH) + 1);
    }

    /**
     * Monday of the week weekIndex weeks from this one, in fmt.
     */
    public static String getSelectedWeekStartDate(String fmt, int weekIndex) {
        Calendar calendar = Calendar.getInstance();
        // On a Wednesday mondayIndex is 2, so weekIndex 1 adds 7 - 2 = 5 days and lands on next
        // Monday; the time of day is kept, but fmt may drop it.
        calendar.add(Calendar.DAY_OF_MONTH, weekIndex * 7 - mondayIndex(calendar));
        return dateToStr(calendar.getTime(), fmt);
    }

    /**
     * Sunday of the week weekIndex weeks from this one, in fmt.
     */
    public static String getSelectedWeekEndDate(String fmt, int weekIndex) {
        Calendar calendar = Calendar.getInstance();
        // The same Wednesday with weekIndex 0 adds 6 - 2 = 4 days, giving this Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, weekIndex * 7 + 6 - mondayIndex(calendar));
        return dateToStr(calendar.getTime(), fmt);
    }

    public static String getWeekStartDate(String fmt) {
        return getSelectedWeekStartDate(fmt, 0);
    }

    public static String getWeekEndDate(String fmt) {
        return getSelectedWeekEndDate(fmt, 0);
    }

    /**
     * Today's place in the week, Monday 0 to Sunday 6.
     */
    public static int getDayIndex() {
        return mondayIndex(Calendar.getInstance());
    }

    /**
     * "周一" … "周日" for a "yyyy-MM-dd" date.
     */
    public static String getWeekZhou(String date) {
        Date d = parse(date, YMD);
        return d == null ? "" : "周" + WEEK_NAMES[mondayIndex(calendarOf(d))];
    }

    /**
     * "星期一" … "星期日" for a "yyyy-MM-dd" date.
     */
    public static String getWeek(String date) {
        Date d = parse(date, YMD);
        return d == null ? "" : "星期" + WEEK_NAMES[mondayIndex(calendarOf(d))];
    }

    /**
     * Days from start to end counting both: the same day gives 1, the next day 2.
     */
    public static int getDiscrepantDays(String startDate, String endDate) {
        Date a = parse(startDate, YMD);
        Date b = parse(endDate, YMD);
        // 0 comes back both for text that does not parse and for an end one day before the start.
        return a == null || b == null ? 0 : daysBetween(a, b) + 1;
    }

    /**
     * Days from start to end ("yyyy-MM-dd", a time after the date is ignored): the next day gives 1.
     */
    public static int getBetweenDay(String startDate, String endDate) {
        Date a = parse(startDate, YMD);
        Date b = parse(endDate, YMD);
        return a == null || b == null ? 0 : daysBetween(a, b);
    }

    /**
     * Days from start to end, both read with fmt: the next day gives 1.
     */
    public static long dateDiff(String startDate, String endDate, String fmt) {
        Date a = parse(startDate, fmt);
        Date b = parse(endDate, fmt);
        // With a fmt that includes hours, daysBetween still compares calendar dates: 23:00 to
        // 01:00 the next morning gives 1.
        return a == null || b == null ? 0 : daysBetween(a, b);
    }

    /**
     * Milliseconds from start to end, negative when end is earlier. Both in one of the forms
     * String2Date reads.
     */
    public static long getBetweenMillSecond(String startDate, String endDate) {
        Date a = String2Date(startDate);
        Date b = String2Date(endDate);
        // Unreadable input gives 0, the same as two equal times.
        return a == null || b == null ? 0 : b.getTime() - a.getTime();
    }

    /**
     * Every "yyyy-MM-dd" date from start to end, both included; empty when end is before start.
     */
    public static List<String> getDatesBetween(String startDate, String endDate) {
        List<String> dates = new ArrayList<>();
        Date a = parse(startDate, YMD);
        Date b = parse(endDate, YMD);
        if (a == null || b == null) {
            return dates;
        }
        Calendar calendar = calendarOf(a);
        // The loop adds daysBetween + 1 entries, beginning at start; a negative count skips the
        // loop and leaves the list empty.
        for (int i = daysBetween(a, b); i >= 0; i--) {
            dates.add(dateToStr(calendar.getTime(), YMD));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * "yyyy-MM-dd" to the short "MM-dd" label.
     */
    public static String stringDate2String2(String date) {
        Date d = parse(date, YMD);
        // Unlike getMonth, this keeps leading zeros.
        return d == null ? "" : dateToStr(d, "MM-dd");
    }
}
