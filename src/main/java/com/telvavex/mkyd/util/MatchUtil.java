package com.telvavex.mkyd.util;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class MatchUtil {

    /**
     * Anchored at both ends, so spaces, dashes or a +86 prefix fail.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean matchesPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
