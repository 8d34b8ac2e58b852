package com.telvavex.mkyd.util;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    /**
     * Height of the display in pixels.
     */
    public static int screenHeight(Context context) {
        // Follows the current configuration, so height and width trade places on rotation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
