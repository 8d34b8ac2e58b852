// Stand-in for the LanSo media editor SDK's conversion helpers (com.lansosdk.util): the native
// codecs are not on this device, so every conversion fails and returns null.
package com.lansosdk.util;

import android.content.Context;
import android.util.Log;

import com.lansosdk.videoeditor.VideoEditor;

import java.util.List;

public class FFmpegFunctions {
    public static String executeAMRToMP3(Context context, VideoEditor editor, String amrPath) {
        return unavailable("AMR to MP3");
    }

    public static String executeContactArm(Context context, VideoEditor editor, List<String> paths) {
        return unavailable("audio concatenation");
    }

    public static String executeMP3ToMP4(Context context, VideoEditor editor, String mp3Path) {
        return unavailable("MP3 to MP4");
    }

    public static String demoAudioVolumeMix(Context context, VideoEditor editor, String audioPath, String bgmPath) {
        return unavailable("audio mix");
    }

    private static String unavailable(String what) {
        Log.w("FFmpegFunctions", what + ": no codec on this device");
        return null;
    }
}
