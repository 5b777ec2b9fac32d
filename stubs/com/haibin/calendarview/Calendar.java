// Stand-in for haibin CalendarView (com.haibin.calendarview), not served here:
// one day of the calendar.
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    final int year;
    final int month;
    final int day;

    Calendar(java.util.Calendar date) {
        year = date.get(java.util.Calendar.YEAR);
        month = date.get(java.util.Calendar.MONTH) + 1;
        day = date.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Local midnight at the start of this day. */
    public long getTimeInMillis() {
        return toJava().getTimeInMillis();
    }

    java.util.Calendar toJava() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, day);
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).getTimeInMillis() == getTimeInMillis();
    }

    @Override
    public int hashCode() {
        return (year * 13 + month) * 32 + day;
    }
}
