package com.telvavex.mkyd.animator;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its left edge in 3D (like a book cover opening) from fromDegrees to
 * toDegrees while growing it by scale from its place at (x, y) on screen, as ContentScaleAnimation
 * does when opening (open false: shrinking back).
 */
public class Rotate3DAnimation extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float x;
    private final float y;
    private final float scale;
    private final boolean open;
    private final float density;
    private Camera camera;

    public Rotate3DAnimation(Context context, float fromDegrees, float toDegrees, float x, float y,
                             float scale, boolean open) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.open = open;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float progress = open ? interpolatedTime : 1 - interpolatedTime;
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // keep the perspective from growing with the screen density
        float[] values = new float[9];
        matrix.getValues(values);
        values[6] = values[6] / density;
        values[7] = values[7] / density;
        matrix.setValues(values);
        float s = 1 + (scale - 1) * progress;
        matrix.postScale(s, s);
        matrix.postTranslate(-x * progress, -y * progress);
    }
}
