/*
 * Formats and parses times with a new SimpleDateFormat in the default locale on every call, so no
 * formatter is shared between calls. A parse failure comes back as -1, and callers turn it into
 * the original text, an empty string or false. The relative texts compare a time with the current
 * clock and with local midnight taken from startOfDay.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formats as the screens show them, and the "how long ago" texts of the lists.
 */
public class TimeUtils {

    /** Date and time, as the server sends them: 2019-05-01 08:30:00. */
    public static final String format4 = "yyyy-MM-dd HH:mm:ss";
    /** Calendar day: 2019-05-01. */
    public static final String format5 = "yyyy-MM-dd";
    /** Year only, to tell whether two times fall in the same year. */
    public static final String format15 = "yyyy";
    /** Date with hour and minute: 2019-05-01 08:30. */
    public static final String format18 = "yyyy-MM-dd HH:mm";
    /** Month, day, hour and minute, for times within the current year: 05-01 08:30. */
    public static final String format20 = "MM-dd HH:mm";

    /**
     * Millisecond lengths used for spans and for the day before today; DAY is a fixed 24 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    public static String getNowString() {
        return millis2String(getNowMills(), format4);
    }

    public static String getNowString(String pattern) {
        return millis2String(getNowMills(), pattern);
    }

    public static String millis2String(long millis) {
        return millis2String(millis, format4);
    }

    public static String millis2String(long millis, String pattern) {
        // A fresh formatter each call, because SimpleDateFormat keeps parse and format state in
        // the instance.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static long string2Millis(String time) {
        return string2Millis(time, format4);
    }

    /** The time in milliseconds, or -1 when the text does not match the pattern. */
    public static long string2Millis(String time, String pattern) {
        // Null or empty text gives -1, the same as a parse failure.
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        try {
            // Parsing is lenient and reads only a leading match: "2019-05-01 08:30:00xyz" parses,
            // and month 13 rolls over into the next year.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") as the calendar day it falls on ("yyyy-MM-dd"); text
     * in another form is returned unchanged.
     */
    public static String string2String(String time) {
        long millis = string2Millis(time, format4);
        // Example: "2019-05-01 08:30:00" becomes "2019-05-01", while "2019-05-01" alone fails
        // format4 and is returned as it is.
        return millis == -1 ? time : millis2String(millis, format5);
    }

    /** True when the text is a real date in the pattern (2019-02-30 is not). */
    public static boolean isValidDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict parsing rejects out-of-range fields instead of rolling them over.
        format.setLenient(false);
        try {
            format.parse(time);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The year of a "yyyy-MM-dd..." text, or 0. */
    public static int getYear(String date) {
        return datePart(date, 0);
    }

    /** The month (1-12) of a "yyyy-MM-dd..." text, or 0. */
    public static int getMoth(String date) {
        return datePart(date, 1);
    }

    /** The day of month of a "yyyy-MM-dd..." text, or 0. */
    public static int getDay(String date) {
        return datePart(date, 2);
    }

    private static int datePart(String date, int index) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        // Splits on dashes, spaces and colons: "2019-05-01 08:30" gives 2019, 05, 01, 08 and 30,
        // so indexes 0 to 2 are the year, month and day. A part that is not a number gives 0.
        String[] parts = date.trim().split("[- :]");
        if (parts.length <= index) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Day of the week, 1 (Sunday) to 7 (Saturday). */
    public static int getWeekIndex(long millis) {
        // Uses the default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Seconds as "mm:ss". */
    public static String secondToMinute(long seconds) {
        // Negative input shows as 00:00. Minutes are not capped at 59, so 3725 s shows as 62:05.
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * True the first time a key is asked about on a calendar day; the day is recorded under the
     * key (in {@link SPUtils}), so later calls on the same day return false.
     */
    public static boolean isTodayFirstShow(Context context, String key) {
        SPUtils sp = SPUtils.getInstance(context);
        String today = getNowString(format5);
        // The first call on a new local day finds a different stored day, writes today and returns
        // true; later calls that day return false.
        if (today.equals(sp.getString(key, ""))) {
            return false;
        }
        sp.putString(key, today);
        return true;
    }

    public static String getFriendlyTimeSpanByNow(String time) {
        return getFriendlyTimeSpanByNow(time, format4);
    }

    public static String getFriendlyTimeSpanByNow(String time, String pattern) {
        long millis = string2Millis(time, pattern);
        if (millis == -1) {
            // Text that cannot be parsed is shown as given, and null as an empty string.
            return time == null ? "" : time;
        }
        return getFriendlyTimeSpanByNow(millis);
    }

    /**
     * How long ago a time was: "刚刚" under a minute, "N分钟前" under an hour, "今天 HH:mm",
     * "昨天 HH:mm", "MM-dd HH:mm" within this year and "yyyy-MM-dd" before it. A time in the
     * future shows as its date and time.
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = getNowMills();
        long span = now - millis;
        // A time in the future (negative span) shows its full date and time.
        if (span < 0) {
            return millis2String(millis, format18);
        }
        if (span < MINUTE) {
            return "刚刚";
        }
        if (span < HOUR) {
            // Whole minutes, rounded down: 150 s ago gives "2分钟前".
            return span / MINUTE + "分钟前";
        }
        // From one hour on, the calendar decides. Example: at 09:00, a time at 07:30 is "今天
        // 07:30", and 23:00 the night before, inside the 24 hours before local midnight, is "昨天
        // 23:00".
        long todayStart = startOfDay(now);
        if (millis >= todayStart) {
            return "今天 " + millis2String(millis, "HH:mm");
        }
        if (millis >= todayStart - DAY) {
            return "昨天 " + millis2String(millis, "HH:mm");
        }
        // The same year is judged by comparing the formatted year texts.
        if (millis2String(millis, format15).equals(millis2String(now, format15))) {
            return millis2String(millis, format20);
        }
        return millis2String(millis, format5);
    }

    /**
     * The time since {@code time} in its largest units: precision 1 gives "3天", 2 gives
     * "3天5小时"; units are 天, 小时, 分钟 and 秒.
     */
    public static String getFitTimeSpanByNow(String time, String pattern, int precision) {
        long millis = string2Millis(time, pattern);
        if (millis == -1) {
            return "";
        }
        // abs makes a future time read the same as a past one.
        long span = Math.abs(getNowMills() - millis);
        long[] units = {DAY, HOUR, MINUTE, 1000L};
        String[] names = {"天", "小时", "分钟", "秒"};
        StringBuilder builder = new StringBuilder();
        int used = 0;
        // Units are taken from the largest down, skipping zero counts, until precision units are
        // written. "0秒" is written only when nothing else was. Example: 3 days 0 hours 5 minutes
        // with precision 2 gives "3天5分钟". A precision of 0 or less gives "".
        for (int i = 0; i < units.length && used < precision; i++) {
            long count = span / units[i];
            if (count > 0 || (builder.length() == 0 && i == units.length - 1)) {
                builder.append(count).append(names[i]);
                span -= count * units[i];
                used++;
            }
        }
        return builder.toString();
    }

    /**
     * Local midnight of the day millis falls on, in the default time zone.
     */
    static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
