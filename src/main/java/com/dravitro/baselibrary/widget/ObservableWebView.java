/*
 * Extends WebView so that the one listener set by setOnScrollChangeListener is told each new and
 * previous scroll offset after the view has handled the change.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that reports its scroll position changes.
 */
public class ObservableWebView extends WebView {

    public interface OnScrollChangeListener {
        void onScrollListener(int x, int y, int oldX, int oldY);
    }

    /**
     * Null until set; setting it again replaces the listener.
     */
    private OnScrollChangeListener onScrollChangeListener;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The web view's own handling runs before the listener hears of the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollListener(l, t, oldl, oldt);
        }
    }
}
