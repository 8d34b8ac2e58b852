package com.dravitro.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Picture fixes before sharing.
 */
public class BitmapUtils {

    /**
     * A copy of the picture on a white background, so transparent parts (which share targets
     * show black) come out white.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Always returns a new bitmap, even when the source has no transparency; the source is
        // left unchanged.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        // Drawn over the white fill, so alpha blends onto white.
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
