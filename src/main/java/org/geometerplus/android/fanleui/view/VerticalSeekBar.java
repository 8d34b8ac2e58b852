/*
 * A seek bar that reuses a horizontal AbsSeekBar turned a quarter turn, so progress grows from
 * bottom to top. onMeasure and onSizeChanged swap width and height, and onDraw rotates the canvas.
 * onTouchEvent maps the touch's vertical position to progress itself, moves the thumb, and reports
 * to this class's own listener interface rather than the platform one. In a touch sequence the
 * listener gets start tracking on down, progress on each down, move and up, and stop tracking on
 * up or cancel.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {

    private OnSeekBarChangeListener changeListener;
    /**
     * Kept so updateThumbPosition can move the thumb; while it is null only the listener is
     * notified.
     */
    private Drawable thumb;


    /**
     * A callback that notifies clients when the progress level has been updated.
     */
    public interface OnSeekBarChangeListener {

        void onProgressChanged(VerticalSeekBar seekBar, int progress,
                               boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }


    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.changeListener = l;
    }

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setThumb(Drawable thumb) {
        this.thumb = thumb;
        super.setThumb(thumb);
    }

    void notifyStartTracking() {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    void notifyStopTracking() {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch(this);
        }
    }

    void updateThumbPosition(float scale, boolean fromUser) {
        if (thumb != null) {
            // The view is rotated, so its height is the track length along which the thumb moves.
            final int width = getHeight();
            Drawable d = thumb;
            // Integer.MIN_VALUE tells setThumbPos to keep the thumb's current top and bottom.
            setThumbPos(width, d, scale, Integer.MIN_VALUE);
            invalidate();
        }
        if (changeListener != null) {
            // The pressed state is what gets reported as the fromUser flag.
            changeListener.onProgressChanged(this, getProgress(), isPressed());
        }
    }

    /**
     * The available length is w minus horizontal padding and thumb width, plus twice the thumb
     * offset, and the thumb's left edge is scale times that length. For example, w 500, padding 20
     * on each side, thumb 40 and offset 10 give 500 - 40 - 40 + 20 = 440, so scale 0.5 puts the
     * thumb at 220.
     */
    private void setThumbPos(int w, Drawable thumb, float scale, int gap) {
        int available = w - getPaddingLeft() - getPaddingRight();
        final int thumbWidth = thumb.getIntrinsicWidth();
        final int thumbHeight = thumb.getIntrinsicHeight();
        available -= thumbWidth;

        // The extra space for the thumb to move on the track
        available += getThumbOffset() * 2;

        final int thumbPos = (int) (scale * available);

        int top, bottom;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = gap;
            bottom = gap + thumbHeight;
        }

        thumb.setBounds(thumbPos, top, thumbPos + thumbWidth, bottom);
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height makes the parent's horizontal drawing run
        // from bottom to top inside this view.
        c.rotate(-90);
        c.translate(-getHeight(), 0);

        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back, so the parent sees a tall,
        // narrow view.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                notifyStartTracking();
                seekToTouch(event);
                break;

            case MotionEvent.ACTION_MOVE:
                seekToTouch(event);
                // Stops a scrolling parent from taking over the gesture once the finger moves.
                requestParentNoIntercept();
                break;

            case MotionEvent.ACTION_UP:
                seekToTouch(event);
                notifyStopTracking();
                setPressed(false);
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                notifyStopTracking();
                setPressed(false);
                invalidate();
                break;
        }
        // An enabled bar consumes the whole gesture.
        return true;
    }

    private void seekToTouch(MotionEvent event) {
        float scale;
        int height = getHeight();
        // The bottom of the padded track is 0 and the top is max. For example, height 200 with 10
        // px padding on each side gives a 180 px track with its bottom at 190, so y = 100 gives
        // (190 - 100) / 180 = 0.5, which is 50 with max 100. Touches past either end clamp to 0 or
        // max.
        height = height
                - getPaddingBottom()
                - getPaddingTop();
        int y = (int) event.getY();
        int bottom = height + getPaddingTop();
        if (y > bottom) {
            scale = 0.0f;
        } else if (y < getPaddingTop()) {
            scale = 1.0f;
        } else {
            scale = (float) (bottom - y) / (float) height;
        }
        scale *= getMax();
        setProgress((int) scale);
        updateThumbPosition((float) getProgress() / (float) getMax(), true);
    }


    private void requestParentNoIntercept() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }
}
