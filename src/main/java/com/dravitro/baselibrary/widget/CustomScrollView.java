/*
 * Forwards every scroll change of a ScrollView to at most one listener, passing only the new
 * vertical offset; setting a new listener replaces the old one, and null stops the reports.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its vertical scroll position.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener onScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new top offset in pixels; the horizontal and previous offsets are not passed
        // on.
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }
}
