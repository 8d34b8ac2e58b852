/*
 * Guesses whether the app runs on an emulator from the build fingerprint, hardware, model and
 * product, and stores "1" or "0" in the device information on every call.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.os.Build;

import com.dravitro.baselibrary.constants.SPConfig;

/**
 * Tells an emulator from a phone by the build properties and keeps the answer in the device
 * information ("1" emulator, "0" phone).
 */
public class EmulatorCheckUtil {

    public static boolean checkEmulator(Context context) {
        // Null properties become "" so the string tests below cannot throw.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        // A single matching property is enough; the model tests are case-sensitive.
        boolean emulator = fingerprint.startsWith("generic")
                || fingerprint.contains("emulator")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || product.contains("sdk");
        SPConfig.saveDeviceInfo(context, SPConfig.DEVICE_INFO_EMULATOR_CHECK, emulator ? "1" : "0");
        return emulator;
    }
}
