package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list view inside a scrolling dialog that keeps its own drag gestures: while it is touched
 * the parents may not take the touch away.
 */
public class InterceptListview extends ListView {

    public InterceptListview(Context context) {
        super(context);
    }

    public InterceptListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // From the press on, parents may not intercept, so an enclosing scroll view cannot
            // take over the list's drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Lifted at the end of the gesture, so the parents can intercept the next one again.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
