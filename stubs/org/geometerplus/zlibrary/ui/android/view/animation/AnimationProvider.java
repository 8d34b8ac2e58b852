/*
 * Stand-in for the FBReader engine's
 * org.geometerplus.zlibrary.ui.android.view.animation.AnimationProvider (outside renderer): the
 * state of one page-turn animation (start and end points, direction, speed, mode) that the app's
 * ScrollAnimationProvider and ScrollEffectAnimationProvider draw from.
 */
package org.geometerplus.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public abstract class AnimationProvider {
    public enum Mode {
        NoScrolling(false), ManualScrolling(false), AnimatedScrollingForward(true), AnimatedScrollingBackward(true);

        public final boolean Auto;

        Mode(boolean auto) {
            Auto = auto;
        }
    }

    private final BitmapManager myBitmapManager;
    private Mode myMode = Mode.NoScrolling;
    private ZLViewEnums.TriggerGesture myTriggerGesture = ZLViewEnums.TriggerGesture.NONE;

    protected int myStartX;
    protected int myStartY;
    protected int myEndX;
    protected int myEndY;
    protected ZLViewEnums.Direction myDirection;
    protected float mySpeed;
    protected int myWidth;
    protected int myHeight;
    protected Integer myColorLevel;

    protected View mView;
    protected int mViewWidth;
    protected int mViewHeight;
    protected Scroller mScroller;
    protected boolean isRunning;
    protected final PointF mTouch = new PointF();
    protected float mLastY;

    protected AnimationProvider(BitmapManager bitmapManager) {
        myBitmapManager = bitmapManager;
    }

    protected AnimationProvider(View view, BitmapManager bitmapManager, int width, int height) {
        this(bitmapManager);
        mView = view;
        mViewWidth = width;
        mViewHeight = height;
        if (view != null) {
            mScroller = new Scroller(view.getContext());
        }
    }

    public Mode getMode() {
        return myMode;
    }

    public final boolean inProgress() {
        return myMode != Mode.NoScrolling;
    }

    public final void terminate() {
        myMode = Mode.NoScrolling;
        mySpeed = 0;
    }

    public final void setup(ZLViewEnums.Direction direction, int width, int height, Integer colorLevel) {
        myDirection = direction;
        setSize(width, height);
        myColorLevel = colorLevel;
    }

    public void setSize(int width, int height) {
        myWidth = width;
        myHeight = height;
    }

    public void startManualScrolling(int x, int y) {
        if (!myMode.Auto) {
            myMode = Mode.ManualScrolling;
            myStartX = myEndX = x;
            myStartY = myEndY = y;
        }
    }

    public void scrollTo(int x, int y) {
        if (myMode == Mode.ManualScrolling) {
            myEndX = x;
            myEndY = y;
        }
    }

    /** Starts an automatic turn towards the given page; x and y may be null for a key or tap turn. */
    public void startAnimatedScrolling(ZLViewEnums.PageIndex pageIndex, Integer x, Integer y, int speed) {
        if (pageIndex == ZLViewEnums.PageIndex.current || myDirection == null) {
            return;
        }
        boolean forward = pageIndex == ZLViewEnums.PageIndex.next;
        boolean positive = myDirection == ZLViewEnums.Direction.leftToRight || myDirection == ZLViewEnums.Direction.down;
        myMode = forward ? Mode.AnimatedScrollingForward : Mode.AnimatedScrollingBackward;
        mySpeed = forward == positive ? 15 : -15;
        setupAnimatedScrollingStart(x, y);
        startAnimatedScrollingInternal(speed);
    }

    protected int getScrollingShift() {
        return myDirection != null && myDirection.IsHorizontal ? myEndX - myStartX : myEndY - myStartY;
    }

    public void setStartPoint(float x, float y) {
        myStartX = (int) x;
        myStartY = (int) y;
        mTouch.set(x, y);
        mLastY = y;
    }

    public void setTouchPoint(float x, float y) {
        mLastY = mTouch.y;
        mTouch.set(x, y);
    }

    public ZLViewEnums.TriggerGesture getTriggerGesture() {
        return myTriggerGesture;
    }

    public void setTriggerGesture(ZLViewEnums.TriggerGesture gesture) {
        myTriggerGesture = gesture;
    }

    public final void draw(Canvas canvas) {
        setFilter();
        drawInternal(canvas);
    }

    public final void drawFooterBitmap(Canvas canvas, Bitmap footerBitmap, int shift) {
        setFilter();
        drawFooterBitmapInternal(canvas, footerBitmap, shift);
    }

    protected Bitmap getBitmapFrom() {
        return myBitmapManager.getBitmap(ZLViewEnums.PageIndex.current);
    }

    protected Bitmap getBitmapTo() {
        return myBitmapManager.getBitmap(getPageToScrollTo(myEndX, myEndY));
    }

    protected void drawBitmapFrom(Canvas canvas, int x, int y, Paint paint) {
        Bitmap bitmap = getBitmapFrom();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    protected void drawBitmapTo(Canvas canvas, int x, int y, Paint paint) {
        Bitmap bitmap = getBitmapTo();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, paint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void computeScroll() {
    }

    protected abstract void setFilter();

    protected abstract void drawInternal(Canvas canvas);

    protected abstract void drawFooterBitmapInternal(Canvas canvas, Bitmap footerBitmap, int shift);

    public abstract ZLViewEnums.PageIndex getPageToScrollTo(int x, int y);

    protected abstract void setupAnimatedScrollingStart(Integer x, Integer y);

    protected abstract void startAnimatedScrollingInternal(int speed);

    public abstract void doStep();
}
