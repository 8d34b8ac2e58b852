// Stand-in for KProgressHUD's SpinView (com.kaopiz.kprogresshud), written from the app's callers:
// an ImageView that turns its picture round in steps, like a spinner, while it is on screen.
package com.kaopiz.kprogresshud;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SpinView extends AppCompatImageView {
    private static final int STEPS = 12;
    private static final int FRAME_MS = 83;
    private float rotation;
    private boolean running;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            rotation = (rotation + 360f / STEPS) % 360f;
            invalidate();
            if (running && isShown()) postDelayed(this, FRAME_MS);
        }
    };

    /**
     * This stub sets no picture, so only what a caller sets turns; KProgressHUD's own SpinView
     * loads its spinner drawable when it is built.
     */
    public SpinView(Context context) {
        super(context);
    }

    public SpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        post(step);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(step);
        if (running && isShown()) post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
    }
}
