package singapore.alpha.wzb.tlibrary.utils;

import android.content.Context;

/**
 * Screen and status bar sizes in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's resources; getIdentifier returns 0 when no such
        // resource exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
