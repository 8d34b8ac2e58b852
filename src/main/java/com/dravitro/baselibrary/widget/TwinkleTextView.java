/*
 * Blinks the view by flipping its alpha between fully shown and hidden once startRun is called. A
 * posted Runnable flips the alpha and posts itself again for as long as running stays true.
 * Setting any visibility other than VISIBLE, or detaching the view, clears running and removes the
 * pending callback, which ends the loop. Hiding the view also sets the alpha back to 1.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A red dot or label that blinks (shows and hides) at a given period once started.
 */
public class TwinkleTextView extends TextView {

    private boolean running;
    private long period;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Alpha here is only ever 0 or 1, so the 0.5 test simply picks the opposite value.
            setAlpha(getAlpha() > 0.5f ? 0f : 1f);
            postDelayed(this, period);
        }
    };

    public TwinkleTextView(Context context) {
        this(context, null);
    }

    public TwinkleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinkleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRun() {
        return running;
    }

    /** Shows the view and toggles it every {@code periodMillis}. */
    public void startRun(long periodMillis) {
        // The period has a floor of 50 ms: startRun(10) toggles every 50 ms, and a zero or
        // negative period never reaches postDelayed.
        period = Math.max(50, periodMillis);
        running = true;
        setVisibility(VISIBLE);
        setAlpha(1f);
        // Clearing any queued toggle first means a repeated startRun cannot leave two loops
        // running, which would flip the alpha twice per period.
        removeCallbacks(blink);
        postDelayed(blink, period);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE && running) {
            running = false;
            removeCallbacks(blink);
            // Puts the alpha back to 1 so the view is not stuck at alpha 0 the next time it is
            // shown.
            setAlpha(1f);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        removeCallbacks(blink);
    }
}
