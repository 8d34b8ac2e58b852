/*
 * Implements a continuous vertical scroll: up to two entries, each a page bitmap with a
 * destination rectangle, are stacked and moved by the finger's vertical movement since the last y.
 * Pulling a page in from below marks the trigger gesture NEXT, and from above marks it PRE. Touch
 * events feed a VelocityTracker, and on release a Scroller fling keeps moving the touch point,
 * which computeScroll writes back. In auto mode doStep moves the end point by a speed that grows
 * each step until the scrolling shift crosses zero.
 */
package org.geometerplus.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class ScrollEffectAnimationProvider extends AnimationProvider {
// 动画标签
    private static final String ANIMATION_TAG = "ScrollAnimation";
    // 速度单位，每秒1000像素
    private static final int VELOCITY_UNITS = 1000;

    /**
     * initEntries reads the view size and page bitmaps, so it runs only after the superclass is
     * set up.
     */
    public ScrollEffectAnimationProvider(View view, BitmapManager manager, int width, int height) {
        super(view, manager, width, height);
        initEntries();
    }

    ScrollEffectAnimationProvider.Entry currentEntry;
    /**
     * Bitmap of the most recently placed entry, reported by getBitmapTo.
     */
    private Bitmap currentBitmap;
    private float scrollSpeedFactor;
    /**
     * True during the first layout and during resetBitmap's relayout; cleared when each finishes.
     */
    private boolean resetting = true;
    /**
     * On-screen entries ordered top to bottom; the fill loops stop at two.
     */
    private ArrayList<ScrollEffectAnimationProvider.Entry> activeEntries = new ArrayList<>(2);
    /**
     * Spare entries; each activation removes one and each release adds one back, so pool plus
     * active stays at two.
     */
    private ArrayDeque<ScrollEffectAnimationProvider.Entry> freeEntries; // 2 or 0
    private Iterator<ScrollEffectAnimationProvider.Entry> forwardIterator;
    private Iterator<ScrollEffectAnimationProvider.Entry> backwardIterator;

    @Override
    protected void setFilter() {
    }

    @Override
    protected void drawInternal(Canvas canvas) {
        // Repositions the entries for the latest touch offset on each draw pass, then saves the
        // canvas state.
        layoutEntries();
        canvas.save();
    }

       @Override
    protected void drawFooterBitmapInternal(Canvas canvas, Bitmap footerBitmap, int shift) {
        //do nothing
    }

    @Override
    public ZLViewEnums.PageIndex getPageToScrollTo(int x, int y) {
        // Compares the point with the start point. For rightToLeft, a point right of the start
        // means previous, and an equal x gives next. The vertical cases mirror this with y, and a
        // null direction gives current.
        final ZLViewEnums.Direction direction = myDirection;
        if (direction == null) {
            return ZLViewEnums.PageIndex.current;
        }
        switch (direction) {
            case rightToLeft:
                return myStartX < x ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case leftToRight:
                return myStartX < x ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            case up:
                return myStartY < y ? ZLViewEnums.PageIndex.previous : ZLViewEnums.PageIndex.next;
            case down:
                return myStartY < y ? ZLViewEnums.PageIndex.next : ZLViewEnums.PageIndex.previous;
            default:
                return ZLViewEnums.PageIndex.current;
        }
    }

    //定位逻辑，获取到Start和End
    @Override
    protected void setupAnimatedScrollingStart(Integer x, Integer y) {
        // With no point given, the start is the far edge (width or height) for negative speed and
        // zero otherwise; start and end begin equal, so the scroll starts at zero shift.
        final int dX, dY;
        if ((x == null) || (y == null)) {
            if (myDirection.IsHorizontal) {
                dX = mySpeed < 0 ? myWidth : 0;
                dY = 0;
            } else {
                dX = 0;
                dY = mySpeed < 0 ? myHeight : 0;
            }
        } else {
            dX = x;
            dY = y;
        }
        myStartX = dX;
        myStartY = dY;
        myEndX = dX;
        myEndY = dY;
    }

    //初始化加速系数
    @Override
    protected void startAnimatedScrollingInternal(int speed) {
        // Per-step speed multiplier: speed 4 gives 1.5, speed 0 gives 1, and speed -4 gives about
        // 0.667.
        scrollSpeedFactor = (float) Math.pow(1.5, 0.25 * speed);
        doStep();
    }

    @Override
    public void doStep() {
        // Only auto mode moves the end point; in manual mode the touch handling drives the layout.
        if (getMode().Auto) {
            final int dX;
            final int dY;
            // rightToLeft and up add the speed, while leftToRight and down subtract it, so the
            // sign of mySpeed also flips the movement.
            switch (myDirection) {
                case rightToLeft:
                    dX = (int) mySpeed;
                    dY = 0;
                    break;
                case leftToRight:
                    dX = -(int) mySpeed;
                    dY = 0;
                    break;
                case up:
                    dX = 0;
                    dY = (int) mySpeed;
                    break;
                case down:
                    dX = 0;
                    dY = -(int) mySpeed;
                    break;
                default:
                    dX = 0;
                    dY = 0;
                    break;
            }
            myEndX += dX;
            myEndY += dY;
            // Positive speed stops once getScrollingShift() reaches 0 or more, and negative speed
            // once it reaches 0 or less; the end is snapped back to the start before terminate.
            if (mySpeed > 0) {
                if (getScrollingShift() >= 0) {
                    if (myDirection.IsHorizontal) {
                        myEndX = myStartX + 0;
                    } else {
                        myEndY = myStartY + 0;
                    }
                    terminate();
                    return;
                }
            } else {
                if (getScrollingShift() <= 0) {
                    if (myDirection.IsHorizontal) {
                        myEndX = myStartX + 0;
                    } else {
                        myEndY = myStartY + 0;
                    }
                    terminate();
                    return;
                }
            }
            // Speed compounds each step: starting at 10 with factor 1.5, the steps move 10, 15,
            // then 22 after the int cast of 22.5.
            mySpeed *= scrollSpeedFactor;
        }
    }


    /**
     * One placed page: its bitmap, a full-view source rectangle, and a destination rectangle whose
     * top and bottom follow the top and bottom fields.
     */
    static class Entry {
        Bitmap bitmap;
        Rect srcRect;
        Rect dstRect;
        int top;
        int bottom;

        private Entry() {
        }
    }


    /**
     * Seeds the pool with two full-view entries from the from and to bitmaps, reading their
     * heights, so both bitmaps must be non-null, then lays out with resetting still true.
     */
    private void initEntries() {
        setSize(mViewWidth, mViewHeight);
        freeEntries = new ArrayDeque<>(2);
        ScrollEffectAnimationProvider.Entry fromEntry = new ScrollEffectAnimationProvider.Entry();
        fromEntry.bitmap = getBitmapFrom();
        fromEntry.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        fromEntry.dstRect = new Rect(0, 0, mViewWidth, mViewHeight);
        fromEntry.top = 0;
        fromEntry.bottom = fromEntry.bitmap.getHeight();
        freeEntries.push(fromEntry);
        ScrollEffectAnimationProvider.Entry toEntry = new ScrollEffectAnimationProvider.Entry();
        toEntry.bitmap = super.getBitmapTo();
        toEntry.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        toEntry.dstRect = new Rect(0, 0, mViewWidth, mViewHeight);
        toEntry.top = 0;
        toEntry.bottom = toEntry.bitmap.getHeight();
        freeEntries.push(toEntry);
        layoutEntries();
        resetting = false;
    }
    /**
     * With nothing active, lays out fresh from y 0, and the NONE set afterwards overrides the NEXT
     * the fill sets. Otherwise a positive shift (finger moving down) moves entries down from the
     * first entry's top, and a zero or negative shift moves them up from the last entry's bottom.
     */
    private void layoutEntries() {
        if (activeEntries.size() == 0) {
            shiftEntriesUp(0, 0);
            setTriggerGesture(ZLViewEnums.TriggerGesture.NONE);
        } else {
            int shift = (int) (mTouch.y - mLastY);
            if (shift > 0) {
                // down
                shiftEntriesDown(activeEntries.get(0).top, shift);
            } else {
                shiftEntriesUp(activeEntries.get(activeEntries.size() - 1).bottom, shift);
            }
        }
    }

    /**
     * Moves each active entry by direction pixels and releases any whose bottom is at or above 0,
     * which cancels PRE. It then fills below from delta+direction, the shifted bottom of the last
     * entry. Example: view height 1000, bottom 1000, shift -30 gives a new entry at 970 to 1970 if
     * fewer than two are active.
     */
    private void shiftEntriesUp(int delta, int direction) {
        forwardIterator = activeEntries.iterator();
        while (forwardIterator.hasNext()) {
            ScrollEffectAnimationProvider.Entry entry = forwardIterator.next();
            entry.top += direction;
            entry.bottom += direction;
            entry.dstRect.top = entry.top;
            entry.dstRect.bottom = entry.bottom;
            if (entry.bottom <= 0) {
                freeEntries.add(entry);
                forwardIterator.remove();
                if (getTriggerGesture() == ZLViewEnums.TriggerGesture.PRE) {
                    setTriggerGesture(ZLViewEnums.TriggerGesture.NONE);
                }
            }
        }
        int top = delta+direction;
        while (true) {
            // Stops once the next slot starts at or below the view's bottom edge or two entries
            // are active.
            if (top >= mViewHeight || activeEntries.size() >= 2) {
                break;
            }
            ScrollEffectAnimationProvider.Entry entry = new ScrollEffectAnimationProvider.Entry();
            entry.bitmap = super.getBitmapTo();
            entry.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
            entry.dstRect = new Rect(0, 0, mViewWidth, mViewHeight);
            entry.top = 0;
            entry.bottom = entry.bitmap.getHeight();
            if (entry == null) {
                break;
            }
            boolean newBitmap = entry.bitmap != currentBitmap;
            currentBitmap = entry.bitmap;
            if (newBitmap && !resetting) {
            }
            // Keeps the pool balanced with the active list; removeFirst throws
            // NoSuchElementException if the pool is empty.
            freeEntries.removeFirst();
            activeEntries.add(entry);
            setTriggerGesture(ZLViewEnums.TriggerGesture.NEXT);
            entry.top = top;
            entry.bottom = top + entry.bitmap.getHeight();
            entry.dstRect.top = entry.top;
            entry.dstRect.bottom = entry.bottom;
            top += entry.bitmap.getHeight();
        }
    }
    /**
     * Mirror of shiftEntriesUp. Entries whose top reaches the view height are released, cancelling
     * NEXT. New entries are inserted at the front, ending at the shifted top of the first entry
     * and marking PRE, until the slot bottom is at or above 0 or two are active.
     */
    private void shiftEntriesDown(int delta, int direction) {
        backwardIterator = activeEntries.iterator();
        while (backwardIterator.hasNext()) {
            ScrollEffectAnimationProvider.Entry entry = backwardIterator.next();
            entry.top += direction;
            entry.bottom += direction;
            entry.dstRect.top = entry.top;
            entry.dstRect.bottom = entry.bottom;
            if (entry.top >= mViewHeight) {
                freeEntries.add(entry);
                backwardIterator.remove();
                if (getTriggerGesture() == ZLViewEnums.TriggerGesture.NEXT) {
                    setTriggerGesture(ZLViewEnums.TriggerGesture.NONE);
                }
            }
        }
        int bottom = delta+direction;
        while (true) {
            if (bottom <= 0 || activeEntries.size() >= 2) {
                break;
            }
            ScrollEffectAnimationProvider.Entry entry = new ScrollEffectAnimationProvider.Entry();
            entry.bitmap = super.getBitmapTo();
            entry.srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
            entry.dstRect = new Rect(0, 0, mViewWidth, mViewHeight);
            entry.top = 0;
            entry.bottom = entry.bitmap.getHeight();
            if (entry == null) {
                break;
            }
            boolean newBitmap = entry.bitmap != currentBitmap;
            currentBitmap = entry.bitmap;
            if (newBitmap && !resetting) {
            }
            freeEntries.removeFirst();
            activeEntries.add(0, entry);
            setTriggerGesture(ZLViewEnums.TriggerGesture.PRE);
            // Stacks upward: with a bottom of 30 and a height of 1000, the new entry spans -970 to
            // 30.
            entry.top = bottom - entry.bitmap.getHeight();
            entry.bottom = bottom;
            entry.dstRect.top = entry.top;
            entry.dstRect.bottom = entry.bottom;
            bottom -= entry.bitmap.getHeight();
        }
    }

    private void drawEntryBitmap(Bitmap bitmap, int left, int top, int right, int bottom) {
    }

    /**
     * Returns every active entry to the pool and lays out again from y 0, with resetting set for
     * the duration.
     */
    public void resetBitmap() {
        resetting = true;
        Iterator<ScrollEffectAnimationProvider.Entry> iterator = activeEntries.iterator();
        while (iterator.hasNext()) {
            ScrollEffectAnimationProvider.Entry entry = iterator.next();
            freeEntries.add(entry);
        }
        activeEntries.clear();
        layoutEntries();
        resetting = false;
    }

    /**
     * Obtained lazily on the first event and recycled on UP or CANCEL.
     */
    private VelocityTracker velocityTracker;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each event updates the tracker and the touch point before the action switch. DOWN
        // records the start point and stops any fling, and MOVE computes velocity in pixels per
        // second. The event is always consumed.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isRunning = false;
                setStartPoint(x, y);
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                isRunning = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    velocityTracker.recycle();
                    velocityTracker = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_UP:
                isRunning = false;
                // The fling reads the tracker's velocity, so it must start before the tracker is
                // recycled and nulled.
                startAnim();
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }


    /********************************************** 惯性滚动 ***********************************************************/



    //在ACTION_UP后开启惯性滚动
    public synchronized void startAnim() {
        // Flings on y only, from the current touch y with the last computed vertical velocity; the
        // bounds are the int limits, so the Scroller's own deceleration ends the fling.
        isRunning = true;
        mScroller.fling(0, (int) mTouch.y, 0, (int) velocityTracker.getYVelocity(), 0, 0, -(Integer.MAX_VALUE), Integer.MAX_VALUE);
    }



    @Override
    public void computeScroll() {
        // While the fling runs, its position becomes the touch point, so the next layout treats it
        // as finger movement; reaching the final position clears isRunning.
        if (mScroller.computeScrollOffset()) {
            int nextX = mScroller.getCurrX();
            int nextY = mScroller.getCurrY();
            setTouchPoint(nextX, nextY);
            // fail safe
            if (mScroller.getFinalX() == nextX && mScroller.getFinalY() == nextY) {
                isRunning = false;
            }
        }
    }

    public void abortAnim() {
        // Only a running fling is aborted; an idle Scroller leaves isRunning unchanged.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    // 返回最近一次放入的页面位图
    @Override
    protected Bitmap getBitmapTo() {
        // Layout fetches pages through super.getBitmapTo(), so this override only reports the last
        // placed bitmap, which is null until a fill has added an entry.
        return currentBitmap;
    }

}
