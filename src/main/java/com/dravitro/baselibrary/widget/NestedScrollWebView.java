/*
 * WebView that takes part in nested scrolling as a child, so a scrolling parent can take vertical
 * drags before and after the page scrolls. onTouchEvent turns each move into a dy, offers it to
 * the parent with dispatchNestedPreScroll, works out how much the page itself can take without
 * going above 0, and reports the rest with dispatchNestedScroll. The move reaches WebView only
 * when the parent did nothing with it. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper, which holds the parent link between startNestedScroll and
 * stopNestedScroll.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Y of the previous event, corrected by how far the view moved in the window, so dy measures
     * finger travel only.
     */
    private int lastMotionY;
    /**
     * Output arrays reused on every move and filled by the helper; index 1 is the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total distance the view moved in the window during the current gesture, added to each event
     * so WebView sees positions in a steady frame.
     */
    private int nestedYOffset;
    private NestedScrollingChildHelper nestedScrollingHelper;
    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    public NestedScrollWebView(Context context) {
        super(context);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    //必须使用NestedScrollingChildHelper，否则不能嵌套的其它的View无法使用
    private void initHelper() {
        nestedScrollingHelper = new NestedScrollingChildHelper(this);
        // This forwards to the helper, so the helper must be created on the line before.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // The copy receives the parent-induced shifts separately and is what WebView gets on a
        // move.
        final MotionEvent eventCopy = MotionEvent.obtain(event);
        final int actionMasked = MotionEventCompat.getActionMasked(event);

        if (actionMasked == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        // Read before offsetLocation, so eventY is the raw position used for dy.
        int eventY = (int) event.getY();
        event.offsetLocation(0, nestedYOffset);

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = eventY;
                // Only the vertical axis is offered to a parent.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: lastMotionY 500 and eventY 480 give dy 20; if the parent pre-consumes
                // 15, 5 is left for the page.
                int dy = lastMotionY - eventY;
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    //处理子任务消费剩余距离
                    dy -= scrollConsumed[1];
                    eventCopy.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }

                int oldY = getScrollY();
                lastMotionY = eventY - scrollOffset[1];
                //限制可滚的最小值为0
                int newScrollY = Math.max(0, oldY + dy);
                //计算未被消耗的距离
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = dy - dyConsumed;
                // Example: at the top (oldY 0) a dy of -30 gives newScrollY 0, dyConsumed 0 and
                // dyUnconsumed -30, which is offered to the parent.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    eventCopy.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // The WebView handles the move itself only when the parent neither consumed nor
                // moved anything. Note that the copy is recycled after it is passed on.
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    result = super.onTouchEvent(eventCopy);
                    eventCopy.recycle();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // A second finger going down also ends the nested scroll.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    // NestedScrollingChild相关的方法调用NestedScrollingChildHelper对应的方法即可，大部分已有默认实现

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Each NestedScrollingChild method from here on forwards unchanged to the helper.
        nestedScrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow)
    {
        return nestedScrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
