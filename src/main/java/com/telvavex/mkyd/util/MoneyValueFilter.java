/*
 * Builds the text an edit would produce and blocks the edit when the result breaks the money
 * format.
 */
package com.telvavex.mkyd.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts digits and one decimal point with at most two decimals.
 */
public class MoneyValueFilter implements InputFilter {

    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is dest before dstart, then the new slice, then dest after dend: the whole text
        // after the change.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the inserted characters, and null keeps the edit. For example, "12.3"
        // plus "4" passes, but "12.34" plus "5" is refused.
        if (!result.matches("\\d*(\\.\\d{0," + DECIMALS + "})?")) {
            return "";
        }
        return null;
    }
}
