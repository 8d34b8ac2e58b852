/*
 * Builds a blurred, shrunken copy of a bitmap through chained setters. blur() scales the picture
 * down and copies its pixels into one int array. It then runs a horizontal and then a vertical box
 * average over that array three times, and writes the array back into a mutable bitmap of the
 * small size. The input bitmap keeps its pixels.
 */
package com.dravitro.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture: it is scaled down by {@code scale}, blurred with a box blur of
 * {@code radius} pixels run three times (close to a Gaussian blur), and returned at the small size;
 * an ImageView stretches it back.
 * <pre>EasyBlur.with(context).bitmap(b).radius(8).scale(20).policy(BlurPolicy.FAST_BLUR).blur()</pre>
 */
public class EasyBlur {

    public enum BlurPolicy {
        FAST_BLUR
    }

    private Bitmap bitmap;
    private int radius = 8;
    private int scale = 4;
    private BlurPolicy policy = BlurPolicy.FAST_BLUR;

    private EasyBlur() {
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        // A scale below 1 is raised to 1, so the divisions in blur() never divide by zero or
        // enlarge the picture.
        this.scale = Math.max(1, scale);
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        this.policy = policy;
        return this;
    }

    public Bitmap blur() {
        if (bitmap == null) {
            return null;
        }
        // Example: a 1000 x 600 picture at scale 4 becomes 250 x 150; a side is never allowed to
        // reach 0.
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius of 0 or below is treated as 1.
        int r = Math.max(1, radius);
        for (int pass = 0; pass < 3; pass++) {
            boxBlurHorizontal(pixels, width, height, r);
            boxBlurVertical(pixels, width, height, r);
        }
        // With scale 1, createScaledBitmap can hand back the input itself; a mutable copy is
        // written instead, so the caller's bitmap is not overwritten.
        Bitmap result = small.isMutable() && small != bitmap ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlurHorizontal(int[] pixels, int width, int height, int r) {
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            // Each row is copied first so every average reads the row's values from before this
            // pass, not those already written.
            System.arraycopy(pixels, y * width, row, 0, width);
            for (int x = 0; x < width; x++) {
                // The window runs r pixels on either side, so r 8 averages up to 17 pixels, and
                // fewer at the edges.
                pixels[y * width + x] = average(row, x - r, x + r, width, 1, 0);
            }
        }
    }

    private static void boxBlurVertical(int[] pixels, int width, int height, int r) {
        int[] column = new int[height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                column[y] = pixels[y * width + x];
            }
            for (int y = 0; y < height; y++) {
                pixels[y * width + x] = average(column, y - r, y + r, height, 1, 0);
            }
        }
    }

    private static int average(int[] line, int from, int to, int length, int step, int offset) {
        int a = 0, red = 0, green = 0, blue = 0, count = 0;
        // The window is clipped to the line but always contains the centre index, so count is at
        // least 1.
        for (int i = Math.max(0, from); i <= Math.min(length - 1, to); i += step) {
            int c = line[offset + i];
            // Alpha uses the unsigned shift so an opaque 0xff is not sign-extended; each channel
            // is averaged on its own.
            a += c >>> 24;
            red += (c >> 16) & 0xff;
            green += (c >> 8) & 0xff;
            blue += c & 0xff;
            count++;
        }
        return ((a / count) << 24) | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
    }
}
