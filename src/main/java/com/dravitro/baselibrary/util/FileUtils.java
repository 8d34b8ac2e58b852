/*
 * Static helpers on file paths: existence, length, deletion, an upper-case hex MD5 of the content,
 * and a byte count written in B, KB, MB or GB. An empty path fails each check before any File is
 * made.
 */
package com.dravitro.baselibrary.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Local file checks: existence, length, MD5 and deletion.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Length in bytes, or -1 when the file does not exist. */
    public static long getFileLength(String path) {
        if (!isFileExists(path)) {
            return -1;
        }
        return new File(path).length();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A missing file counts as deleted; an existing directory is not deleted and gives false.
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Upper-case hex MD5 of the file's content, or "" when it cannot be read. */
    public static String getFileMD5ToString(String path) {
        if (!isFileExists(path)) {
            return "";
        }
        // The file is read in 8 KB blocks, so memory use is the same for any size, and the stream
        // is closed on every way out.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking to 0..255 keeps a negative byte from printing as a long hex value: byte
                // -1 gives "FF".
                hex.append(String.format(Locale.US, "%02X", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A read error gives "", the same result as a missing file.
            return "";
        }
    }

    /** A byte count in the fitting unit: "512B", "12.345KB", "3.2MB". */
    public static String byte2FitSize(long bytes) {
        // A negative count, such as the -1 that getFileLength returns for a missing file, gives
        // "".
        if (bytes < 0) {
            return "";
        }
        if (bytes < 1024) {
            return String.format(Locale.getDefault(), "%dB", bytes);
        }
        if (bytes < 1024 * 1024) {
            // Example: 1536 bytes gives "1.5KB"; the pattern shows at most two decimals and drops
            // trailing zeros.
            return trim(bytes / 1024.0) + "KB";
        }
        if (bytes < 1024L * 1024 * 1024) {
            return trim(bytes / (1024.0 * 1024)) + "MB";
        }
        return trim(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static String trim(double value) {
        // DecimalFormat follows the default locale, so the decimal separator may be a comma.
        return new java.text.DecimalFormat("0.##").format(value);
    }
}
