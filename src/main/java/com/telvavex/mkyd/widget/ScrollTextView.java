package com.telvavex.mkyd.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls horizontally (marquee) when it does not fit.
 */
public class ScrollTextView extends TextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        // Being selected starts the marquee without the view holding input focus.
        setSelected(true);
    }

    /**
     * A marquee only runs in a focused (or selected) view.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
