/*
 * Static wrappers over android.util.Log at info, debug and error levels. Each message goes through
 * String.valueOf, so a null message logs as "null" instead of throwing.
 */
package com.dravitro.baselibrary.util;

import android.util.Log;

/**
 * Writes to the Android log; a message without a tag goes under "LogUtils".
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
