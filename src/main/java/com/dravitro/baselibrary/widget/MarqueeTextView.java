package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways (marquee) while it runs.
 */
public class MarqueeTextView extends TextView {

    /**
     * Changed only by startScroll and stopScroll; isFocused reports it.
     */
    private boolean running;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        running = true;
        // Selection starts the marquee; isFocused keeps it running while another view holds focus.
        setSelected(true);
    }

    public void stopScroll() {
        running = false;
        setSelected(false);
    }

    /** A marquee only runs in a focused view; this one runs whenever it was started. */
    @Override
    public boolean isFocused() {
        return running;
    }
}
