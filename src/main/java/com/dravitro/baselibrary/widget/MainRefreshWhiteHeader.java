package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The refresh header over dark page tops: the same as {@link MainRefreshHeader} in white.
 */
public class MainRefreshWhiteHeader extends MainRefreshHeader {

    public MainRefreshWhiteHeader(Context context) {
        this(context, null);
    }

    public MainRefreshWhiteHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRefreshWhiteHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces the grey that the parent constructor set. Only the text colour changes; the
        // spinner keeps its own look.
        setTextColor(Color.WHITE);
    }
}
