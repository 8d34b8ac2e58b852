package com.dravitro.baselibrary.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps an input by a mixed length: the text may hold at most {@code maxText} Chinese characters
 * or {@code maxLetter} other characters, a mix counting each kind as its share of its own cap.
 */
public class SizeFilterWithTextAndLetter implements InputFilter {

    private final int maxText;
    private final int maxLetter;

    public SizeFilterWithTextAndLetter(int maxText, int maxLetter) {
        this.maxText = maxText;
        this.maxLetter = maxLetter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Work in units of maxText * maxLetter: a Chinese character costs maxLetter units, any
        // other character maxText units, and the whole field may hold maxText * maxLetter units.
        long budget = (long) maxText * maxLetter;
        // Counts what stays in the field: the text before and after the range dstart..dend being
        // replaced.
        long used = cost(dest, 0, dstart) + cost(dest, dend, dest.length());
        int keep = start;
        // Takes source characters while they fit. With maxText 10 and maxLetter 20 the budget is
        // 200, filled by 10 Chinese characters at 20 each or 20 others at 10 each.
        while (keep < end) {
            long next = used + cost(source.charAt(keep));
            if (next > budget) {
                break;
            }
            used = next;
            keep++;
        }
        if (keep == end) {
            // null tells the framework to accept the input unchanged.
            return null;
        }
        // Only the fitting prefix is inserted; an empty prefix rejects the input.
        return source.subSequence(start, keep);
    }

    private long cost(CharSequence text, int from, int to) {
        long total = 0;
        for (int i = from; i < to; i++) {
            total += cost(text.charAt(i));
        }
        return total;
    }

    private long cost(char c) {
        // A surrogate char has no script of its own, so each half of a supplementary character
        // costs maxText.
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? maxLetter : maxText;
    }
}
