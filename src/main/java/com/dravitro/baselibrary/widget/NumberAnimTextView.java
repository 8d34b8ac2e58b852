/*
 * Animates a TextView from zero up to a decimal value, keeping the value's number of decimal
 * places on every frame and ending on the exact text given. Text that does not parse is shown
 * unchanged.
 */
package com.dravitro.baselibrary.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * Counts a number up from zero to its value over a duration ("0.00" .. "12.50").
 */
public class NumberAnimTextView extends TextView {

    private long duration = 1000;

    public NumberAnimTextView(Context context) {
        this(context, null);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Animates to the number; a text that is no number is shown as it is. */
    public void setNumberString(final String number) {
        final BigDecimal target;
        try {
            target = new BigDecimal(number.trim());
        } catch (NumberFormatException | NullPointerException e) {
            setText(number);
            return;
        }
        // A negative scale, as in "1E+3", becomes 0, so the frames show whole numbers.
        final int scale = Math.max(0, target.scale());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // The fraction goes through its decimal string so the product carries no binary
                // float digits. ROUND_DOWN truncates: 12.50 at fraction 0.5 gives 6.2500, which is
                // shown as 6.25.
                BigDecimal value = target.multiply(new BigDecimal(Float.toString(fraction)))
                        .setScale(scale, BigDecimal.ROUND_DOWN);
                // The last frame shows the trimmed input itself.
                setText(fraction >= 1f ? number.trim() : value.toPlainString());
            }
        });
        animator.start();
    }
}
