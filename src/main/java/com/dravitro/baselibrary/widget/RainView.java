/*
 * Draws one pass of a picture falling as 24 drops over four seconds, then reports the end to a
 * listener. start(true) gives each drop a random column, delay and speed and runs an animator from
 * 0 to 1. Each frame stores that value in fraction and redraws. dropRect turns fraction into every
 * drop's box, and both onDraw and the tap test use it. A fraction below zero marks the view idle.
 * In that state nothing is drawn and touches pass through.
 */
package com.dravitro.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Festive pictures falling down the screen once (a "rain" of stars, roses, snow ...). A tap on
 * a falling picture is reported; the listener also hears when the last one has left the screen.
 */
public class RainView extends View {

    public interface OnRainViewCallBackListener {
        void onRainClickListener();

        void onRainFinishListener();
    }

    private static final int DROP_COUNT = 24;
    private static final long DURATION = 4000;

    private final Random random = new Random();
    /**
     * Per-drop state, indexed alike: horizontal position as a share of the free width, start delay
     * as a share of the run, and speed factor.
     */
    private final float[] dropX = new float[DROP_COUNT];
    private final float[] dropDelay = new float[DROP_COUNT];
    private final float[] dropSpeed = new float[DROP_COUNT];
    /**
     * One rectangle reused by dropRect for drawing and hit tests, so no frame allocates.
     */
    private final RectF hit = new RectF();
    private Bitmap bitmap;
    private int imgResId;
    /**
     * The animator's current value in 0..1, or -1 when no rain is falling.
     */
    private float fraction = -1f;
    private ValueAnimator animator;
    private OnRainViewCallBackListener listener;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImgResId(@DrawableRes int resId) {
        // Decodes only when the resource changes, so setting the same image again costs nothing.
        if (resId != imgResId) {
            imgResId = resId;
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
    }

    public void setOnRainViewClickListener(OnRainViewCallBackListener listener) {
        this.listener = listener;
    }

    /** true lets the rain fall once from the top, false stops it. */
    public void start(boolean start) {
        // cancel() also ends a running animator, so its end listener resets fraction and reports a
        // finish before any new run starts.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // A view not laid out yet has no width to spread drops over, so it stays idle instead of
        // starting.
        if (!start || getWidth() == 0) {
            fraction = -1f;
            invalidate();
            return;
        }
        for (int i = 0; i < DROP_COUNT; i++) {
            dropX[i] = random.nextFloat();
            // Delays lie in 0..0.4 and speeds in 0.8..1.4; the divisor in dropRect is built from
            // these bounds.
            dropDelay[i] = random.nextFloat() * 0.4f;
            dropSpeed[i] = 0.8f + random.nextFloat() * 0.6f;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fraction = -1f;
                invalidate();
                if (listener != null) {
                    listener.onRainFinishListener();
                }
            }
        });
        animator.start();
    }

    /** Puts drop i's box into {@code out}; false when it is not on screen. */
    private boolean dropRect(int i, RectF out) {
        if (bitmap == null || fraction < 0) {
            return false;
        }
        // The divisor 0.8 × 0.6 = 0.48 makes the slowest, latest drop arrive just in time. Delay
        // 0.4 and speed 0.8 give (1 − 0.4) × 0.8 / 0.48 = 1 at fraction 1. Faster or earlier drops
        // pass 1 sooner and leave the screen.
        float progress = (fraction - dropDelay[i]) * dropSpeed[i] / (0.8f * (1f - 0.4f));
        if (progress < 0) {
            return false;
        }
        // Progress 0 puts the picture just above the top edge, and progress 1 puts its top on the
        // bottom edge.
        float top = -bitmap.getHeight() + progress * (getHeight() + bitmap.getHeight());
        if (top > getHeight()) {
            return false;
        }
        // Spreads drops over the width left after the picture. Math.max keeps left at 0 when the
        // picture is wider than the view.
        float left = dropX[i] * Math.max(0, getWidth() - bitmap.getWidth());
        out.set(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < DROP_COUNT; i++) {
            if (dropRect(i, hit)) {
                canvas.drawBitmap(bitmap, hit.left, hit.top, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While idle the view does not take touches, so views below it get them.
        if (fraction < 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < DROP_COUNT; i++) {
                // The first drop whose box holds the touch consumes the down event. A miss returns
                // false, so the view gets no later events of that gesture.
                if (dropRect(i, hit) && hit.contains(event.getX(), event.getY())) {
                    if (listener != null) {
                        listener.onRainClickListener();
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
