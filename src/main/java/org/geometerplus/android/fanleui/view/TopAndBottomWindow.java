/*
 * A LinearLayout that consumes every touch it receives, so taps on it do not fall through to views
 * beneath. Its show and hide post the visibility change to the view's message queue, so the change
 * runs on the UI thread.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TopAndBottomWindow extends LinearLayout {
    public TopAndBottomWindow(Context context) {
        super(context);
    }

    public TopAndBottomWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopAndBottomWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });
    }

    public void hide() {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        });
    }
}
