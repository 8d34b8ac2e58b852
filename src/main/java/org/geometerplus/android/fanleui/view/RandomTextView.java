/*
 * The roll is driven by one Runnable posted on a main-looper Handler every 16 ms. Each step
 * advances the shared scrolled offset and invalidates, and onDraw reads that offset to paint the
 * one or two digits in view. start resets scrolled and the fast-part flag and begins the loop, so
 * the setters belong before it; a step reads them afresh, so a change made mid-roll applies from
 * the next step. When the roll ends, or the view is detached, running turns false and onDraw draws
 * the text normally.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;

/**
 * A digit that rolls up like a slot machine before it stops at its text. It rolls through
 * maxLine digits, each one line apart (the text's line height plus the spacing width); the speed
 * in pixels per frame is the first offset of setPianyilian (10 when unset). With setLastSlow the
 * last lines roll slower (by the given factor). The listener hears onComplete when the fast part
 * ends and again when the digit stops.
 */
public class RandomTextView extends AppCompatTextView {
    private static final long FRAME_MS = 16;
    private static final int DEFAULT_SPEED = 10;

    public interface OnExecuteStatusListener {
        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int maxLine = 10;
    private boolean lastSlow;
    private int slowLines = 3;
    private int slowFactor = 3;
    private int spacingWidth;
    private int[] pianyilian;
    private OnExecuteStatusListener listener;
    private boolean running;
    private boolean fastPartReported;
    private int scrolled;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            int lineHeight = lineHeight();
            // Pixel offset where the slow part begins: with maxLine 10, lineHeight 40 and 3 slow
            // lines it is 7 * 40 = 280 of 400 pixels. Without lastSlow it is Integer.MAX_VALUE, so
            // every step is fast.
            int slowStart = lastSlow ? Math.max(0, maxLine - slowLines) * lineHeight : Integer.MAX_VALUE;
            int speed = pianyilian != null && pianyilian.length > 0 && pianyilian[0] > 0 ? pianyilian[0] : DEFAULT_SPEED;
            // Speed 10 with factor 3 moves 3 pixels per slow step; the floor of 1 keeps the roll
            // moving when speed is below the factor.
            scrolled += scrolled < slowStart ? speed : Math.max(1, speed / slowFactor);
            // Reported at most once per start, on the first step that reaches slowStart.
            if (lastSlow && !fastPartReported && scrolled >= slowStart) {
                fastPartReported = true;
                if (listener != null) {
                    listener.onComplete();
                }
            }
            // running is cleared before invalidate so the final draw shows the plain text; the
            // listener is told after that.
            if (scrolled >= maxLine * lineHeight) {
                running = false;
                invalidate();
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            invalidate();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public RandomTextView(Context context) {
        super(context);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = Math.max(1, maxLine);
    }

    public void setLastSlow(boolean lastSlow) {
        this.lastSlow = lastSlow;
    }

    /** The last lines lines roll factor times slower. */
    public void setLastSlow(int lines, int factor) {
        this.slowLines = Math.max(0, lines);
        // A factor of at least 1 keeps the slow-step division from being by zero.
        this.slowFactor = Math.max(1, factor);
    }

    public void setSpacingWidth(int spacingWidth) {
        this.spacingWidth = spacingWidth;
    }

    public void setPianyilian(int[] pianyilian) {
        this.pianyilian = pianyilian;
    }

    public void setOnExecuteStatusListener(OnExecuteStatusListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Dropping a queued step first stops a second start from running two loops at once, which
        // would double the speed.
        handler.removeCallbacks(step);
        scrolled = 0;
        fastPartReported = false;
        running = true;
        handler.post(step);
    }

    private int lineHeight() {
        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // Never below 1, since onDraw divides by it and a negative spacing can shrink it.
        return Math.max(1, fm.descent - fm.ascent + spacingWidth);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        handler.removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (!running || text.length() == 0 || !Character.isDigit(text.charAt(0))) {
            super.onDraw(canvas);
            return;
        }
        int target = text.charAt(0) - '0';
        int lineHeight = lineHeight();
        int top = scrolled / lineHeight;
        int fraction = scrolled % lineHeight;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float x = (getWidth() - paint.measureText("0")) / 2f;
        int baseline = (getHeight() - (fm.descent - fm.ascent)) / 2 - fm.ascent;
        for (int line = top; line <= Math.min(top + 1, maxLine); line++) {
            int digit = ((target - (maxLine - line)) % 10 + 10) % 10;
            canvas.drawText(String.valueOf(digit), x, baseline + (line - top) * lineHeight - fraction, paint);
        }
    }
}
