package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a soft coloured shadow around its content (a rounded rectangle blurred
 * outwards); {@link #reDraw(int)} changes the shadow's colour, transparent hides it.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float shadowRadius;
    private final float cornerRadius;
    private int shadowColor = Color.parseColor("#33000000");

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp is used both for the blur and for the corners, which is 18px at density 3.
        float density = getResources().getDisplayMetrics().density;
        shadowRadius = 6 * density;
        cornerRadius = 6 * density;
        // The blur of a shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        // Padding equal to the blur keeps the content inside the shadowed box and leaves the
        // margin for the blur.
        int inset = (int) shadowRadius;
        setPadding(inset, inset, inset, inset);
        // The box is filled transparent. The colour drawn is set on its shadow layer in onDraw.
        shadowPaint.setColor(Color.TRANSPARENT);
    }

    /** Draws the shadow again in the given colour. */
    public void reDraw(int color) {
        shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fully transparent colour draws nothing; this is how reDraw hides the shadow.
        if (Color.alpha(shadowColor) == 0) {
            return;
        }
        // Inset by the blur radius so the blur ends at the view's edges.
        rect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
    }
}
