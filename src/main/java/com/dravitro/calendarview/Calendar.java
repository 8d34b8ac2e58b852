/*
 * A plain day value (year, 1-based month, day) plus an optional scheme string, with conversions to
 * and from java.util.Calendar and a numeric key used for same-day checks.
 */
package com.dravitro.calendarview;

import java.io.Serializable;
import java.util.Locale;

/**
 * A day of the calendar views, with the scheme (extra data) a screen attached to it.
 */
public class Calendar implements Serializable {

    private int year;
    private int month;
    private int day;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /** Month 1-12. */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Both null and the empty string count as having no scheme.
     */
    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    public boolean isCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        // java.util.Calendar counts months from 0, hence the +1 here and in
        // of(java.util.Calendar), and the -1 in toJava.
        return year == today.get(java.util.Calendar.YEAR)
                && month == today.get(java.util.Calendar.MONTH) + 1
                && day == today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Days are compared as yyyyMMdd numbers. */
    int toNumber() {
        // With month 1-12 and day 1-31 the fields never overlap: year 7, month 3, day 9 gives
        // 70309.
        return year * 10000 + month * 100 + day;
    }

    boolean isSameDay(Calendar other) {
        return other != null && other.toNumber() == toNumber();
    }

    /** "yyyyMMdd", the key of the day in {@link CalendarView#setSchemeDate}. */
    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII whatever the default locale; zero padding gives eight
        // characters for years 0-9999.
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    static Calendar of(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        return calendar;
    }

    static Calendar of(java.util.Calendar date) {
        return of(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                date.get(java.util.Calendar.DAY_OF_MONTH));
    }

    java.util.Calendar toJava() {
        java.util.Calendar date = java.util.Calendar.getInstance();
        // clear() drops the time fields, so the result is midnight of that day rather than
        // carrying the current time.
        date.clear();
        date.set(year, month - 1, day);
        return date;
    }
}
