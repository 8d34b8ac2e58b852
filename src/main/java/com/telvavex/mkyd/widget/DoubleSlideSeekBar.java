/*
 * Draws a horizontal track with two round thumbs and turns touches into a pair of whole-number
 * values, with the left value never above the right one. Positions and values convert both ways
 * through start, end, toX and toValue, which depend on the current width and padding, so they only
 * mean something after layout. onTouchEvent picks a thumb on the down event and keeps it in
 * dragging until up or cancel. For each event in between, moveTo updates that thumb, redraws and
 * tells the listener, and onDraw reads only leftValue, rightValue and thumbRadius.
 */
package com.telvavex.mkyd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with two thumbs choosing a range of whole numbers between MIN and MAX (ages); the
 * listener hears the range whenever a thumb moves.
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        void onRange(int left, int right);
    }

    private static final int MIN = 0;
    private static final int MAX = 100;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int leftValue = MIN;
    private int rightValue = MAX;
    /**
     * 0 none, 1 left thumb, 2 right thumb.
     */
    private int dragging;
    private onRangeListener listener;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 10 dp in pixels, and every other size follows from it: the track stroke is
        // a third of it and the wanted height three times it.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(0xFFFF7A45);
        rangePaint.setStrokeWidth(thumbRadius / 3);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for three thumb radii of height; resolveSize lets an exact or smaller parent spec
        // win over that wish.
        int height = (int) (thumbRadius * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * start and end are the thumb centres for MIN and MAX, inset by padding plus one radius so a
     * thumb at either end is drawn whole.
     */
    private float start() {
        return getPaddingLeft() + thumbRadius;
    }

    private float end() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(int value) {
        // Linear map from value to pixel: with start 30 and end 330, value 50 gives 30 + 300 × 50
        // / 100 = 180.
        return start() + (end() - start()) * (value - MIN) / (MAX - MIN);
    }

    private int toValue(float x) {
        float width = end() - start();
        // When padding and radii leave no track, this returns MIN instead of dividing by zero or a
        // negative width.
        if (width <= 0) {
            return MIN;
        }
        // Inverse of toX, rounded to the nearest value and clamped so a finger past either end
        // gives MIN or MAX; with the example above, x = 181 gives round(50.33) = 50.
        int value = Math.round(MIN + (x - start()) * (MAX - MIN) / width);
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(start(), cy, end(), cy, linePaint);
        float lx = toX(leftValue);
        float rx = toX(rightValue);
        canvas.drawLine(lx, cy, rx, cy, rangePaint);
        canvas.drawCircle(lx, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(rx, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - toX(leftValue));
                float dr = Math.abs(x - toX(rightValue));
                // The nearer thumb wins. On a tie (thumbs stacked) the left one is taken only when
                // the touch is not right of them and it can still go down: both at 100 with a
                // touch at their left picks left, both at 0 picks right, so a stack can always be
                // pulled apart.
                dragging = dl < dr || (dl == dr && x <= toX(rightValue) && leftValue > MIN) ? 1 : 2;
                moveTo(x);
                // Returning true on the down event is what makes the view receive the following
                // move and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With dragging back at 0, moveTo ignores everything until the next down picks a
                // thumb.
                dragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int value = toValue(x);
        if (dragging == 1) {
            // Each thumb is clamped against the other, so a dragged left thumb stops at the right
            // one instead of crossing it.
            leftValue = Math.min(value, rightValue);
        } else if (dragging == 2) {
            rightValue = Math.max(value, leftValue);
        } else {
            return;
        }
        invalidate();
        // The listener hears every move of a picked thumb, even when the rounded value did not
        // change.
        if (listener != null) {
            listener.onRange(leftValue, rightValue);
        }
    }
}
