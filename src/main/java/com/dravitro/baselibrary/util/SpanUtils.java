package com.dravitro.baselibrary.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Highlighted search words.
 */
public class SpanUtils {

    /** The content with every occurrence of the key word in the given colour. */
    public static SpannableString getKeyWordSpan(int color, String content, String keyWord) {
        // Null content gives an empty span rather than an exception.
        SpannableString span = new SpannableString(content == null ? "" : content);
        if (content == null || TextUtils.isEmpty(keyWord)) {
            return span;
        }
        int start = content.indexOf(keyWord);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the match, so matches never overlap: "aa" in "aaa" is
            // coloured once.
            start = content.indexOf(keyWord, start + keyWord.length());
        }
        return span;
    }
}
