/*
 * Draws a pill-shaped track across the whole view and, over it, a filled pill whose width is the
 * progress share of the view width. setMax, setProgress and the animator only change the fields
 * and call invalidate, and onDraw reads them. Progress is held as a float so the animation can
 * move it smoothly between whole values.
 */
package com.dravitro.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal progress bar: a light track and an orange bar of progress/max.
 */
public class HorizontalProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    /**
     * The setters keep this within 0..max; it is fractional only while animating.
     */
    private float progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#FFF1E4"));
        progressPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public void setMax(int max) {
        // A max below 1 is raised to 1, so the division in onDraw never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** Moves the bar to the new progress over half a second. */
    public void setProgressWithAnim(int target) {
        // Starts from the current progress, which may be mid-animation, and ends at the clamped
        // target; each frame writes progress and redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(progress, Math.max(0, Math.min(target, max)));
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 8 dp of height unless the parent fixes or caps it; the width takes whatever the
        // parent offers.
        int defaultHeight = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float width = getWidth() * progress / max;
        if (width > 0) {
            // The bar is never narrower than its height, so a small value shows as a round dot
            // rather than a squashed shape; e.g. width 300, height 8, progress 1 of 100 gives 3,
            // widened to 8.
            rect.set(0, 0, Math.max(width, getHeight()), getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
