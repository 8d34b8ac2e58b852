/*
 * ViewPager that ignores swipe gestures unless setCanScroll(true) has been called; setCurrentItem
 * still changes pages from code.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以滑动切换的ViewPager
 */
public class NotMoveViewPager extends ViewPager {

    /**
     * False by default, so a new pager cannot be swiped until enabled.
     */
    private boolean canScroll;

    public NotMoveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotMoveViewPager(Context context) {
        super(context);
    }


    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;

    }

    @Override
    public void scrollTo(int left, int top) {
        super.scrollTo(left, top);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // When disabled, both touch handlers return false, so the pager ignores drags and its
        // children still get them.
        if (canScroll) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }
}
