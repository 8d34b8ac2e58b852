/*
 * Draws a ring whose clockwise arc shows a progress value from 0 to 100, with the percentage text
 * centred inside. setProgress clamps the value and invalidates, and onDraw rebuilds the geometry
 * from the current size on every pass.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with a loading percentage (0-100) and shows the number inside.
 */
public class CircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke and text sizes are given in dp and scaled by density, e.g. 3 dp is 6 px at
        // density 2.
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public void setProgress(int progress) {
        // Input out of range is clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Insets the oval by one stroke width inside a square of the smaller side, e.g. a 6 px
        // stroke in 100x100 gives (6,6,94,94).
        oval.set(stroke, stroke, size - stroke, size - stroke);
        ringPaint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // Starts at -90 degrees (twelve o'clock) and sweeps 3.6 degrees per percent, so 25 draws a
        // quarter ring ending at three o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, ringPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent+descent puts the glyphs' vertical
        // middle at the centre.
        canvas.drawText(progress + "%", size / 2, size / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
