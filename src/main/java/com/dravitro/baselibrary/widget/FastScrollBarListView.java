/*
 * Draws a custom thumb over the right edge of a ListView and lets a touch in that edge strip drag
 * through the list. The thumb's position comes from the first visible item relative to how far the
 * list can scroll, recomputed on each draw; the view listens to its own scroll events only to
 * redraw. Nothing shows until setFastScroller supplies a drawable and size, and only while there
 * are more items than laid-out rows.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A long list (a book's catalogue) with a thumb on its right edge that shows where the list is
 * and can be dragged to jump through it.
 */
public class FastScrollBarListView extends ListView implements AbsListView.OnScrollListener {

    private Drawable thumb;
    private int thumbWidth;
    private int thumbHeight;
    private boolean dragging;

    public FastScrollBarListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public FastScrollBarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public FastScrollBarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setFastScroller(Drawable thumb, int width, int height) {
        this.thumb = thumb;
        this.thumbWidth = width;
        this.thumbHeight = height;
        // Hides the standard scroll bar so that only the custom thumb shows.
        setVerticalScrollBarEnabled(false);
        invalidate();
    }

    /** 0 at the top of the list, 1 at its end. */
    private float scrollFraction() {
        int count = getCount();
        int visible = getChildCount();
        if (count <= visible || count == 0) {
            return 0f;
        }
        // E.g. 100 items with 10 rows laid out and item 45 first: 45/90 = 0.5, so the thumb's top
        // sits halfway down the free track.
        return Math.min(1f, getFirstVisiblePosition() / (float) (count - visible));
    }

    private boolean canScroll() {
        return thumb != null && getCount() > getChildCount();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!canScroll()) {
            return;
        }
        int top = (int) ((getHeight() - thumbHeight) * scrollFraction());
        thumb.setBounds(getWidth() - thumbWidth, top, getWidth(), top + thumbHeight);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll()) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag starts only when the press lands in the thumb-wide strip on the
                    // right, at any height; the same DOWN event then jumps the list below.
                    dragging = ev.getX() >= getWidth() - thumbWidth;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending a drag consumes the event instead of passing it to the ListView.
                    if (dragging) {
                        dragging = false;
                        return true;
                    }
                    break;
                default:
                    break;
            }
            if (dragging) {
                // Centres the thumb on the finger: with height 1000, thumb 100 and y 550, the
                // fraction is 500/900 ≈ 0.56, which selects item 55 of 100. Math.max(1, …) keeps
                // the divisor positive when the thumb is as tall as the view.
                float fraction = Math.max(0f, Math.min(1f, (ev.getY() - thumbHeight / 2f) / Math.max(1, getHeight() - thumbHeight)));
                setSelection((int) (fraction * (getCount() - 1)));
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        invalidate();
    }
}
