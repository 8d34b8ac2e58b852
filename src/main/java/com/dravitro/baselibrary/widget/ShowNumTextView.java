package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dravitro.baselibrary.util.HtmlUtils;

/**
 * A counter "n/max" beside an input or a progress; it turns red when n is over max.
 */
public class ShowNumTextView extends TextView {

    private final int normalColor;

    public ShowNumTextView(Context context) {
        this(context, null);
    }

    public ShowNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colour is taken from XML or the style at construction. Later setTextColor calls do
        // not change what a count within max returns to.
        normalColor = getCurrentTextColor();
    }

    /** Shows "count/max". */
    public void setText(int count, int max) {
        setText(count + "/" + max);
        // Red only above max; a count equal to max stays normal.
        setTextColor(count > max ? Color.RED : normalColor);
    }

    /** Shows how many characters the content (HTML tags not counted) has of the max. */
    public void setContent(String content, int max) {
        // Null counts as 0. Tags are stripped only if a '<' is present, and the length is in
        // UTF-16 chars.
        String text = content == null ? "" : (content.contains("<") ? HtmlUtils.getTextFromHtml(content) : content);
        setText(text.length(), max);
    }
}
