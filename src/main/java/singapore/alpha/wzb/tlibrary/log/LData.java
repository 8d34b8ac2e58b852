package singapore.alpha.wzb.tlibrary.log;

import android.util.Log;

/**
 * The library's log, written to the Android log under one tag.
 */
public class LData {
    private static final String TAG = "LData";

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log.
     */
    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
