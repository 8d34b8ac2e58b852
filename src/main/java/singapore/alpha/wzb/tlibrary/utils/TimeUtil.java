package singapore.alpha.wzb.tlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the server's date strings and milliseconds, and display formats.
 * dateToMin reads "yyyy-MM-dd HH:mm:ss", dateToMin2 "yyyy-MM-dd HH:mm", dateToMin3 "yyyy-MM-dd";
 * each gives 0 for a missing or unreadable date.
 */
public class TimeUtil {

    public static long dateToMin(String date) {
        return parse("yyyy-MM-dd HH:mm:ss", date);
    }

    public static long dateToMin2(String date) {
        return parse("yyyy-MM-dd HH:mm", date);
    }

    public static long dateToMin3(String date) {
        return parse("yyyy-MM-dd", date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of the given time.
     */
    public static String getYYMdHms(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" of now.
     */
    public static String getYYMdHms() {
        return getYYMdHms(System.currentTimeMillis());
    }

    public static String getyMd(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String getyMd3(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    public static String getMdHm(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /**
     * Time left until the given "yyyy-MM-dd HH:mm:ss", such as "剩余2天3小时", "剩余3小时5分钟" or
     * "剩余5分钟"; "已过期" once it has passed.
     */
    public static String banlanceData(String endTime) {
        // An unreadable endTime parses to 0, so left is negative and the result is "已过期".
        long left = dateToMin(endTime) - System.currentTimeMillis();
        if (left <= 0) {
            return "已过期";
        }
        // Whole minutes, rounded down. 2 days 3 hours 59.5 minutes gives "剩余2天3小时", and under one
        // minute left gives "剩余0分钟".
        long minutes = left / 60000;
        long days = minutes / (24 * 60);
        // Hours within the current day, 0 to 23.
        long hours = minutes / 60 % 24;
        if (days > 0) {
            return "剩余" + days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return "剩余" + hours + "小时" + minutes % 60 + "分钟";
        }
        return "剩余" + minutes % 60 + "分钟";
    }

    private static long parse(String pattern, String date) {
        if (date == null || date.length() == 0) {
            return 0;
        }
        try {
            // A new SimpleDateFormat on each call, since one instance is not thread-safe. The
            // device's default time zone applies.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
