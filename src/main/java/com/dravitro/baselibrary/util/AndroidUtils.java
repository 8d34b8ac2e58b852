package com.dravitro.baselibrary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about the device: brand, model, OS release and ids.
 */
public class AndroidUtils {

    /** Phone maker types of the push channels: 0 Xiaomi, 1 Huawei. */
    public static boolean isMobileType(int type) {
        // An empty brand matches neither maker, so the result is false.
        String brand = getDeviceBrand().toLowerCase();
        switch (type) {
            case 0:
                // Each maker type also matches its second brand name.
                return brand.contains("xiaomi") || brand.contains("redmi");
            case 1:
                return brand.contains("huawei") || brand.contains("honor");
            default:
                return false;
        }
    }

    public static String getDeviceBrand() {
        // The Build fields come back as empty strings, never null, so callers can call string
        // methods on them.
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** The manufacturer, as the analytics properties name it. */
    public static String getDeviceBand() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getDeviceRelease() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A stable id of this install: the Android id, or a random id made once and kept in the
     * preferences when the device has none.
     */
    public static String getPhoneID(Context context) {
        String id = getAndroidID(context);
        // An empty Android id falls through to the kept random id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SPUtils sp = SPUtils.getInstance(context);
        id = sp.getString("phone_id", "");
        if (TextUtils.isEmpty(id)) {
            // Removing the dashes leaves 32 hex characters; the id is saved so later calls return
            // the same value until the app data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.putString("phone_id", id);
        }
        return id;
    }
}
