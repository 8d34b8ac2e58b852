// Stand-in for PictureSelector (com.luck.picture.lib), written from the app's callers.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

/** Guards against repeated taps. */
public class DoubleUtils {
    private static final long DOUBLE_CLICK_MS = 800;
    private static final long FIVE_CLICK_MS = 5000;
    private static long lastClick;
    private static long lastFiveClick;

    /** True when the previous tap was less than 800 ms ago (and the tap is then ignored). */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < DOUBLE_CLICK_MS) return true;
        lastClick = now;
        return false;
    }

    /** True when the previous counted tap was less than five seconds ago. */
    public static synchronized boolean isFastFiveClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastFiveClick != 0 && now - lastFiveClick < FIVE_CLICK_MS) return true;
        lastFiveClick = now;
        return false;
    }
}
