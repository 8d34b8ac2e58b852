// Stand-in for ViewPagerIndicator (com.shizhefei.view.indicator), written from the app's callers.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A bar of one colour drawn at the bottom of the selected tab. */
public class ColorBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int width;
    private final int height;

    /** width 0 makes the bar as wide as the tab. */
    public ColorBar(Context context, int color, int width, int height) {
        paint.setColor(color);
        this.width = width;
        this.height = height;
    }

    /** Draws the bar centred between left and right, on the bottom edge. */
    public void draw(Canvas canvas, float left, float right, int bottom) {
        float w = width > 0 ? width : right - left;
        float center = (left + right) / 2;
        canvas.drawRect(center - w / 2, bottom - height, center + w / 2, bottom, paint);
    }
}
