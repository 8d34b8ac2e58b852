/*
 * Wrapper over the SharedPreferences file "sp_utils", bound to the application context so no
 * activity is held. Puts write with apply(), which returns before the data is on disk, but a
 * following get already sees the new value in memory.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own small settings (first-run flags, last-shown dates, counters), kept in one
 * SharedPreferences file that every screen reads and writes through {@link #getInstance}.
 */
public class SPUtils {

    /**
     * Package-private, so other classes of this package can open the same file by name.
     */
    static final String FILE_NAME = "sp_utils";

    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Creates a new wrapper on every call. The platform hands back one SharedPreferences object
     * per file name, so all wrappers share the same data.
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
