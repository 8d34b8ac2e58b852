package com.dravitro.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code pictures for sharing, drawn with the ZXing encoder.
 */
public class QRCodeUtil {

    /**
     * Encodes {@code content} as a QR code of the given size with the logo (if any) in its centre
     * and saves it as a JPEG at {@code filePath}.
     *
     * @return true when the file was written
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        // Empty content or a non-positive size gives false before the encoder runs, so no file is
        // created.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High error correction, so the code still reads with the logo covering its centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone leaves more of the bitmap for the code; ZXing's default
            // margin is four modules.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One ARGB int per pixel, row after row; setPixels below reads it with a stride of
            // width.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            // try-with-resources closes the stream even when compress returns false or throws.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // JPEG has no alpha, so the saved picture is always opaque, logo included.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            LogUtils.e("QRCodeUtil", "createQRImage failed: " + e);
            return false;
        }
    }

    /** Draws the logo over the centre, a fifth of the code's width. */
    private static Bitmap addLogo(Bitmap code, Bitmap logo) {
        int codeWidth = code.getWidth();
        int codeHeight = code.getHeight();
        // A zero-size logo would divide by zero in the scale, so the code is returned without it.
        if (logo.getWidth() == 0 || logo.getHeight() == 0) {
            return code;
        }
        // Makes the logo's width a fifth of the code's: a 100 px logo on a 500 px code gives 500 /
        // 5 / 100 = 1.0.
        float scale = codeWidth / 5f / logo.getWidth();
        Bitmap result = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(code, 0, 0, null);
        // The scale pivots on the centre, so the logo drawn at its unscaled centred position keeps
        // that centre.
        canvas.scale(scale, scale, codeWidth / 2f, codeHeight / 2f);
        canvas.drawBitmap(logo, (codeWidth - logo.getWidth()) / 2f, (codeHeight - logo.getHeight()) / 2f, null);
        return result;
    }
}
