/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.ui.android.view.ViewUtil (outside
 * renderer): dims a paint to a colour level (0-255), or clears the dimming for null.
 */
package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

public abstract class ViewUtil {
    public static void setColorLevel(Paint paint, Integer level) {
        if (level != null) {
            paint.setColorFilter(new LightingColorFilter(Color.rgb(level, level, level), 0));
        } else {
            paint.setColorFilter(null);
        }
    }
}
