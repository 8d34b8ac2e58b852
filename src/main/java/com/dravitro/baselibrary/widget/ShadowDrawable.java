/*
 * Draws a rounded rectangle or a circle in one colour, with a blurred, offset shadow beneath it,
 * fitted inside the drawable's bounds. setShadowDrawable builds one and sets it as a view's
 * background in a software layer. setBounds works out the shape's rectangle once per bounds
 * change. draw then paints the shadow-casting shape and the plain shape over it.
 */
package com.dravitro.baselibrary.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A background of a solid shape (rounded rectangle or oval) with a blurred shadow around it.
 */
public class ShadowDrawable extends Drawable {

    public static final int SHAPE_ROUND = 1;
    /**
     * Any other shape value draws the rounded rectangle.
     */
    public static final int SHAPE_CIRCLE = 2;

    private final int shape;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private ShadowDrawable(int shape, int bgColor, int shadowColor, int shapeRadius, int shadowRadius, int offsetX, int offsetY) {
        this.shape = shape;
        this.shapeRadius = shapeRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The shadow layer is cast by what this paint draws, so the paint needs a visible shape in
        // the background colour.
        shadowPaint.setColor(bgColor);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        bgPaint.setColor(bgColor);
    }

    /**
     * Gives the view the shadowed background.
     *
     * @param shape {@link #SHAPE_ROUND} (corners of shapeRadius) or {@link #SHAPE_CIRCLE}
     */
    public static void setShadowDrawable(View view, int shape, int bgColor, int shadowColor, int shapeRadius,
                                         int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(shape, bgColor, shadowColor, shapeRadius, shadowRadius, offsetX, offsetY);
        // Shadow layers are drawn only in software.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The shape is inset by the blur radius and moved back against the offset so the shifted
        // shadow still fits. Bounds 0,0,100,100 with radius 10 and offsets 4 give a shape from 6,6
        // to 86,86. Its shadow spans 10 to 90 and blurs out to 0 to 100.
        rect.set(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (shape == SHAPE_CIRCLE) {
            // The circle's diameter is the rectangle's shorter side, and the circle is centred in
            // it.
            float radius = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, shadowPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, bgPaint);
        } else {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the shadow blurs out to transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
