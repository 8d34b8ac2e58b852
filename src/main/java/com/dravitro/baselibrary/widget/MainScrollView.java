/*
 * A scroll view that passes each scroll position change to one optional listener, with the new and
 * old offsets in pixels.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports every scroll position change.
 */
public class MainScrollView extends ScrollView {

    public interface OnScroll {
        void onScrollListener(int x, int y, int oldX, int oldY);
    }

    private OnScroll onScroll;

    public MainScrollView(Context context) {
        super(context);
    }

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScroll(OnScroll onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call keeps the framework's own scroll handling. The listener is then called
        // only if one is set, with (l, t) as the new offsets and (oldl, oldt) as the previous
        // ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScroll != null) {
            onScroll.onScrollListener(l, t, oldl, oldt);
        }
    }
}
