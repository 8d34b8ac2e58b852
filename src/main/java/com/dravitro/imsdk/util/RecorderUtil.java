package com.dravitro.imsdk.util;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 录音工具: records one voice message from the microphone into a file of the cache folder.
 */
public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;

    /**
     * Starts a new recording; the one before is dropped.
     */
    public void startRecording() {
        // Ends a running recording first. That sets timeInterval, so it is reset below.
        stopRecording();
        File dir = new File(Utils.getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Named by the current millisecond, so two starts in the same millisecond share one path.
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a").getAbsolutePath();
        // A start that fails reports a length of 0.
        timeInterval = 0;
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Kept only after start succeeded. After a failure stopRecording does nothing, and
            // filePath may name a file that was never written.
            recorder = mediaRecorder;
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
        }
    }

    /**
     * Ends the recording; its length is then getTimeInterval().
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        MediaRecorder mediaRecorder = recorder;
        // Cleared first, so a second call returns at once.
        recorder = null;
        // Taken before stop, and cut to whole seconds: 2,900 ms gives 2.
        timeInterval = (SystemClock.elapsedRealtime() - startTime) / 1000;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: nothing was recorded.
            timeInterval = 0;
        }
        mediaRecorder.release();
    }

    /**
     * The length of the last recording in whole seconds.
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    public String getFilePath() {
        return filePath;
    }
}
