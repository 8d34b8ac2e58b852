/*
 * An image view that can paint a translucent black layer over its picture; setIsShowCover toggles
 * the flag and asks for a redraw.
 */
package com.dravitro.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A background picture that can be covered by a dark veil, so the light text over it reads.
 */
public class MongoliaImageView extends ImageView {

    private static final int COVER_COLOR = Color.parseColor("#66000000");
    private boolean showCover;

    public MongoliaImageView(Context context) {
        this(context, null);
    }

    public MongoliaImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MongoliaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsShowCover(boolean showCover) {
        this.showCover = showCover;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the layer covers it; drawColor fills the whole canvas, not
        // only the image bounds.
        super.onDraw(canvas);
        if (showCover) {
            canvas.drawColor(COVER_COLOR);
        }
    }
}
