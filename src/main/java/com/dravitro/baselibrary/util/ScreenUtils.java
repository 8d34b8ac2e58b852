package com.dravitro.baselibrary.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // System resources give the whole display's metrics, whatever window the caller is in.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The height apps can use, without the navigation bar. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The full height of the display, navigation bar included. */
    public static int getRealScreenHeight() {
        // Without the application handle, falls back to the usable height.
        if (Utils.getApp() != null) {
            WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point point = new Point();
                // getRealSize includes system decorations such as the navigation bar.
                wm.getDefaultDisplay().getRealSize(point);
                return point.y;
            }
        }
        return getScreenHeight();
    }
}
