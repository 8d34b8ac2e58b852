/*
 * Extends ViewPager with a flag that, when false, makes both touch handlers return false without
 * calling the pager's own code, so drags neither start nor continue a swipe.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager whose swiping can be switched off (pages then change only from code).
 */
public class ProhibitViewPager extends ViewPager {

    /**
     * Defaults to true, which means normal swiping.
     */
    private boolean pagingEnabled = true;

    public ProhibitViewPager(Context context) {
        super(context);
    }

    public ProhibitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
