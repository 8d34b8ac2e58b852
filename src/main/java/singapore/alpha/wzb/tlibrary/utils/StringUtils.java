package singapore.alpha.wzb.tlibrary.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number and text formatting for display. Numbers are rounded half up.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * Groups digits by three and keeps up to two decimals: 1234567.891 gives "1,234,567.89",
     * 1200 gives "1,200".
     */
    public static String formatNumEachThreeWithPoint(double value) {
        return format("#,##0.##", value);
    }

    /**
     * Groups digits by three with no decimals: 2899.9999 gives "2,900".
     */
    public static String formatNumEachThreeWithPoint2(double value) {
        return format("#,##0", value);
    }

    /**
     * A whole value without a decimal point, any other with up to two decimals: 12.0 gives "12",
     * 12.5 gives "12.5".
     */
    public static String formatLongOrDouble(double value) {
        return format("0.##", value);
    }

    /**
     * No decimals and no grouping: 28.9999 gives "29".
     */
    public static String formatWithNoPoint(double value) {
        return format("0", value);
    }

    /**
     * Always two decimals: 6 gives "6.00".
     */
    public static String formatDouble(double value) {
        return format("0.00", value);
    }

    /**
     * The whole part only, no grouping: 12.9 gives "12".
     */
    public static String formatInterger(double value) {
        DecimalFormat df = decimalFormat("0");
        // DOWN cuts toward zero, so -12.9 gives "-12".
        df.setRoundingMode(RoundingMode.DOWN);
        return df.format(value);
    }

    /**
     * From 100,000 on in units of ten thousand (wan): 123456 gives "12.35万"; below that up to two
     * decimals.
     */
    public static String formatNumTo10Wan(double value) {
        if (value >= 100000) {
            // Rounds after dividing. 100000 gives "10万", and 99999999 gives 9999.9999, shown as
            // "10000万".
            return format("0.##", value / 10000) + "万";
        }
        return format("0.##", value);
    }

    /**
     * From 10,000 on in units of ten thousand with one decimal: 12345 gives "1.2万".
     */
    public static String formatNumToString(long value) {
        if (value >= 10000) {
            // Dividing by 10000.0 keeps the fraction; integer division would drop it before
            // formatting.
            return format("0.#", value / 10000.0) + "万";
        }
        return String.valueOf(value);
    }

    /**
     * Display length: a Chinese (non-ASCII) character counts 2, any other 1.
     */
    public static int getLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts UTF-16 units, so a character outside the Basic Multilingual Plane, which is
            // two surrogates, counts 4.
            length += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /**
     * Hides the middle four digits of a phone number: "13812345678" gives "138****5678".
     */
    public static String getPhoneChange(String phone) {
        // A null number, or one shorter than 11, comes back unchanged. A longer one keeps its
        // first three and last four characters.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The text with the characters from start (inclusive) to end (exclusive) in the given color.
     */
    public static SpannableString getColorSpanString(String content, int start, int end, int color) {
        SpannableString span = new SpannableString(content);
        // start and end must lie within content, or setSpan throws an IndexOutOfBoundsException.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static String format(String pattern, double value) {
        return decimalFormat(pattern).format(value);
    }

    private static DecimalFormat decimalFormat(String pattern) {
        // Locale.US fixes '.' as the decimal separator and ',' for grouping, whatever the device
        // locale.
        DecimalFormat df = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so 0.125 with "0.##" gives "0.13",
        // not "0.12".
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }
}
