/*
 * Static getters and setters over the SharedPreferences file "preferences_util", which is separate
 * from the SPUtils file, so an equal key in both does not collide. Each call looks the preferences
 * up through Utils.getApp(), so the application must be available first. Writes use apply(), which
 * returns before the value reaches disk.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the ad and reader parts, stored under the keys of {@link PrefKey}.
 */
public class PreferencesUtil {

    private static final String FILE_NAME = "preferences_util";

    /**
     * These strings are the keys stored on disk; changing one loses the value saved under it.
     */
    public static class PrefKey {
        public static final String KEY_AD_SYSTEM_REALTIME = "key_ad_system_realtime";
        public static final String KEY_AD_ELAPSED_REALTIME = "key_ad_elapsed_realtime";
        public static final String KEY_AD_VEDIO_OPEN_REALTIME = "key_ad_vedio_open_realtime";
        public static final String KEY_FIRST_GET_BALANCE = "key_first_get_balance";
        public static final String KEY_APP_INTO_BACKGROUND_TIME = "key_app_into_background_time";
        public static final String KEY_RECOVERY_AD_INTERVAL_TIME = "key_recovery_ad_interval_time";
    }

    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static int getInteger(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
