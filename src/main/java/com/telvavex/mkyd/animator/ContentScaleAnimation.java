package com.telvavex.mkyd.animator;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view by scale from its place at (x, y) on screen until it fills the screen from the
 * top-left corner (reverse: shrinks it back).
 */
public class ContentScaleAnimation extends Animation {

    private final float x;
    private final float y;
    private final float scale;
    private final boolean reverse;

    public ContentScaleAnimation(float x, float y, float scale, boolean reverse) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float progress = reverse ? 1 - interpolatedTime : interpolatedTime;
        float s = 1 + (scale - 1) * progress;
        t.getMatrix().setScale(s, s);
        t.getMatrix().postTranslate(-x * progress, -y * progress);
    }
}
