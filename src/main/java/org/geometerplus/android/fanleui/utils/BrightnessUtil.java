package org.geometerplus.android.fanleui.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the reader window, as a level from 0 to 255 like the system setting.
 */
public class BrightnessUtil {
    private static final int MAX_LEVEL = 255;
    private static final int DEFAULT_LEVEL = 128;

    /**
     * Sets the brightness of the activity's window only; the system setting is not changed. A
     * level outside 0..255 is clamped, and 0 is raised to 1 so the screen never goes black.
     */
    public static void setScreenBrightness(Activity activity, int level) {
        // Level 300 becomes 255, which is 1.0. Level 0 or below becomes 1, about 0.004, which is
        // dim but not off.
        int value = Math.max(1, Math.min(MAX_LEVEL, level));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // screenBrightness takes a fraction from 0 to 1, so the 0..255 level is scaled down.
        params.screenBrightness = value / (float) MAX_LEVEL;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The system's brightness level, or the middle level when it cannot be read.
     */
    public static int getScreenBrightnessSystem(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // 128 is the middle of 0..255.
            return DEFAULT_LEVEL;
        }
    }
}
