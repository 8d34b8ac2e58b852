/*
 * Measures and empties the app's cache directories and turns byte counts into short size texts.
 * getTotalCacheSize and clearAllCache walk the internal cache directory, and the external one only
 * while external storage is mounted, through the recursive getFolderSize and deleteDir. The two
 * formatters share BigDecimal half-up rounding to two places: one drops trailing zeros and the
 * other keeps them.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's caches (the internal cache directory and the external one).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is only added while storage is mounted; a null directory from
        // getExternalCacheDir counts as 0 in getFolderSize.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes a file, or a directory's contents and the directory itself. */
    public static boolean deleteDir(File dir) {
        // A null or missing path counts as already deleted, so callers see success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted and returns false, leaving
                    // the rest in place; a directory must be empty before its own delete can
                    // succeed.
                    if (!deleteDir(child)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for a directory it cannot read, which then adds nothing to the
        // size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as the settings show it: "0K", "12.5K", "3.2M", "1.05G". */
    public static String getFormatSize(double bytes) {
        // Example: 1536 bytes is 1.5 kilo, giving "1.5K"; anything under 1024 bytes shows as "0K".
        double kilo = bytes / 1024;
        if (kilo < 1) {
            return "0K";
        }
        double mega = kilo / 1024;
        if (mega < 1) {
            return scale(kilo, 2) + "K";
        }
        double giga = mega / 1024;
        if (giga < 1) {
            return scale(mega, 2) + "M";
        }
        return scale(giga, 2) + "G";
    }

    /** A byte count as the download lists show it: "512B", "12.50KB", "3.20MB". */
    public static String getFormatSize2(double bytes) {
        if (bytes < 1024) {
            // Below one kilobyte the count is cut to whole bytes, so 512.7 gives "512B".
            return (long) bytes + "B";
        }
        double kilo = bytes / 1024;
        if (kilo < 1024) {
            return scaleFixed(kilo) + "KB";
        }
        double mega = kilo / 1024;
        if (mega < 1024) {
            return scaleFixed(mega) + "MB";
        }
        return scaleFixed(mega / 1024) + "GB";
    }

    private static String scale(double value, int digits) {
        // Going through Double.toString avoids the binary expansion of the double, and
        // toPlainString keeps a stripped value such as 10.00 as "10" rather than "1E+1".
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String scaleFixed(double value) {
        // Keeps both decimals, so 1536 bytes gives "1.50KB".
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
