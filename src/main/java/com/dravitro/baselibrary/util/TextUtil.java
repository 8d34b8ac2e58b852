package com.dravitro.baselibrary.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Text checks and the count formats of book and club lists.
 */
public class TextUtil {

    /**
     * Divisions use RoundingMode.DOWN, so a count is never shown larger than it is.
     */
    private static final BigDecimal TEN_THOUSAND = new BigDecimal(10000);
    private static final BigDecimal THOUSAND = new BigDecimal(1000);

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** n, "1.2千" from a thousand, "1.2万" from ten thousand. */
    public static String formatThousand(long num) {
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 10000) {
            // 1999 gives 1.9 and "1.9千"; 1000 gives "1千", as "0.#" drops a zero decimal.
            return oneDecimal(new BigDecimal(num).divide(THOUSAND, 1, RoundingMode.DOWN)) + "千";
        }
        // 9999 stays in 千 as "9.9千"; 10000 becomes "1万".
        return oneDecimal(new BigDecimal(num).divide(TEN_THOUSAND, 1, RoundingMode.DOWN)) + "万";
    }

    /** n below ten thousand, else "1.2万". */
    public static String formatTenThousand(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return oneDecimal(new BigDecimal(num).divide(TEN_THOUSAND, 1, RoundingMode.DOWN)) + "万";
    }

    /** n below ten thousand, else "1.23万". */
    public static String formatTenThousandTwoDecimal(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // 12345 gives 1.23 and "1.23万"; 11000 gives "1.1万", as "0.##" drops trailing zeros.
        return twoDecimals(new BigDecimal(num).divide(TEN_THOUSAND, 2, RoundingMode.DOWN)) + "万";
    }

    public static String formatTenThousandTwoDecimal(String num) {
        return formatTenThousandTwoDecimal(parse(num));
    }

    /** A subscriber count with its unit: "356订阅", "1.23万订阅". */
    public static String formatSubscriptionTwoDecimal(long num) {
        return formatTenThousandTwoDecimal(num) + "订阅";
    }

    /** A word count with its unit: "8000字", "12.34万字". */
    public static String formatWordsTwoDecimal(long words) {
        return formatTenThousandTwoDecimal(words) + "字";
    }

    public static String formatWordsTwoDecimal(String words) {
        return formatWordsTwoDecimal(parse(words));
    }

    /** A word count with its unit: "8000字", "12.3万字". */
    public static String totalWords(long words) {
        return formatTenThousand(words) + "字";
    }

    public static String totalWords(String words) {
        return totalWords(parse(words));
    }

    public static String format(long value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    /** Exact decimal product, so 1.1 x 3 is 3.3 and not 3.3000002. */
    public static float multiplyDecimal(float a, float b) {
        // Float.toString gives the shortest decimal that reads back as the float, so the product
        // works on 1.1 and not on its binary value.
        return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
    }

    /** The number a name ends with ("分组12" -> 12), or 0. */
    public static int subLastCharNum(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int end = text.length();
        int start = end;
        // Walks back over the trailing digits only: "a1b23" gives 23.
        while (start > 0 && Character.isDigit(text.charAt(start - 1))) {
            start--;
        }
        if (start == end) {
            return 0;
        }
        try {
            // More digits than an int holds throw here and give 0.
            return Integer.parseInt(text.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The last two path segments of a URL ("https://host/a/b/c.jpg" -> "b/c.jpg"). */
    public static String subLastTwoCharUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int last = url.lastIndexOf('/');
        // No slash, or only a leading one: the whole URL is returned.
        if (last <= 0) {
            return url;
        }
        // With a single slash, previous is -1 and the whole URL is returned.
        int previous = url.lastIndexOf('/', last - 1);
        return url.substring(previous + 1);
    }

    private static String oneDecimal(BigDecimal value) {
        return new DecimalFormat("0.#").format(value);
    }

    private static String twoDecimals(BigDecimal value) {
        return new DecimalFormat("0.##").format(value);
    }

    private static long parse(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            // Going through BigDecimal accepts decimals and exponents: "12.9" gives 12, "1e3"
            // gives 1000.
            return new BigDecimal(num.trim()).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
