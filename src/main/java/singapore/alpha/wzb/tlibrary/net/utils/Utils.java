package singapore.alpha.wzb.tlibrary.net.utils;

import android.content.Context;

/**
 * Holds the application context for the code that has none at hand. The application calls
 * init(Context) when it starts.
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        // The application context is kept, not the one passed, so holding it statically does not
        // retain an Activity.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
