package com.dravitro.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scaled copies of pictures for upload, and GIF detection.
 */
public class ImageUtil {

    /** Longest side of an uploaded picture, in pixels. */
    private static final int MAX_SIDE = 1080;

    /**
     * Writes a JPEG copy of the picture whose longest side is at most {@link #MAX_SIDE} into the
     * cache directory and returns its path; the original path when it cannot be decoded.
     */
    public static String createScaleBitmap(Context context, String path) {
        // The first pass reads only the size, so no pixel memory is used on a file that may be
        // large or may not be a picture.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A zero or negative size means the file could not be decoded, so the caller gets its own
        // path back.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // The sample stays a power of two and doubles only while the result is still at least
        // MAX_SIDE. For example, a 4000 px side gives 2 (4000/2 = 2000), and 4 would give 1000,
        // which is too small.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only gets near MAX_SIDE; this exact scale keeps the aspect ratio, so 2000x1500
        // becomes 1080x810.
        if (side > MAX_SIDE) {
            float ratio = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
            // createScaledBitmap can return the same bitmap, and recycling it would then recycle
            // the result too.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // The time stamp makes every call write a new file in the cache directory; nothing here
        // deletes them.
        File out = new File(context.getCacheDir(), "scale_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }

    /** True when the file starts with the GIF signature. */
    public static boolean isGif(String path) {
        if (path == null || !new File(path).isFile()) {
            return Utils.isGif(path);
        }
        byte[] head = new byte[6];
        try (InputStream in = new FileInputStream(path)) {
            // Fewer than six bytes cannot hold either signature.
            if (in.read(head) < 6) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        String signature = new String(head);
        return signature.equals("GIF87a") || signature.equals("GIF89a");
    }
}
