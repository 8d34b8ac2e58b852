// Stand-in for the LanSo media editor SDK's conversion helpers (com.lansosdk.util): the native
// codecs are not on this device, so the audio is handed on as it is: a conversion writes the
// input's bytes to a new file of the target type and returns its path, a join writes the parts one
// after another, and a mix keeps the voice alone. null when a file can't be read or written.
package com.lansosdk.util;

import android.content.Context;
import android.util.Log;

import com.lansosdk.videoeditor.VideoEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

public class FFmpegFunctions {
    public static String executeAMRToMP3(Context context, VideoEditor editor, String amrPath) {
        return write(context, ".mp3", Collections.singletonList(amrPath));
    }

    public static String executeContactArm(Context context, VideoEditor editor, List<String> paths) {
        return write(context, ".mp3", paths);
    }

    public static String executeMP3ToMP4(Context context, VideoEditor editor, String mp3Path) {
        return write(context, ".mp4", Collections.singletonList(mp3Path));
    }

    public static String demoAudioVolumeMix(Context context, VideoEditor editor, String audioPath, String bgmPath) {
        return write(context, ".mp4", Collections.singletonList(audioPath));
    }

    /** Writes the inputs one after another to a new file in the cache folder and returns its path. */
    private static String write(Context context, String suffix, List<String> inputs) {
        try {
            File target = File.createTempFile("lansong", suffix, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (String input : inputs) {
                    try (InputStream in = new FileInputStream(input)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            Log.w("FFmpegFunctions", "no output" + suffix + ": " + e.getMessage());
            return null;
        }
    }
}
