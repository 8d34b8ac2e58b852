package com.dravitro.baselibrary.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Plain text out of the HTML the server keeps for posts, comments and book descriptions.
 */
public class HtmlUtils {

    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINE_BREAK = Pattern.compile("<br\\s*/?>|</p>|</div>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** Turns the escaped entities back into characters ("&lt;b&gt;" -> "<b>"). */
    public static String htmlDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&apos;", "'")
                .replace("&nbsp;", " ")
                .replace("&amp;", "&");
    }

    /** The text of an HTML fragment: line-breaking tags become line feeds, other tags go. */
    public static String getTextFromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Line breaks are inserted before the tags are stripped; in the other order they would be
        // lost.
        String text = LINE_BREAK.matcher(html).replaceAll("\n");
        text = TAG.matcher(text).replaceAll("");
        // Only &nbsp; is decoded here; other entities stay as written.
        return text.replace("&nbsp;", " ").trim();
    }

    /** A description on one line: tags, line breaks and spaces removed. */
    public static String delSpaceTag(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = TAG.matcher(html).replaceAll("");
        return text.replace("&nbsp;", "").replaceAll("[\\s\u3000]+", "");
    }

    /** The HTML with each picture replaced by the text "[图片]". */
    public static String replaceImageToText(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        // Only img tags are replaced; all other tags stay in the HTML.
        return IMG.matcher(html).replaceAll("[图片]");
    }
}
