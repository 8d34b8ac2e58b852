/*
 * Records microphone audio to AMR-NB files in the cache's audio directory. Recording begins only
 * through a call to startRecording, not by touch; onTouchEvent only ends it, on a lift or a
 * cancel. The recording flag tells whether a session is live. A lift reports the elapsed seconds
 * and the file path to the listener, while a cancel stops and frees the recorder without
 * reporting.
 */
package com.telvavex.mkyd.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;

/**
 * Press-and-hold record button: startRecording begins recording to a file in the app's cache,
 * and lifting the finger stops it and hands the length in seconds and the file to the listener.
 */
public class AudioRecordButton extends TextView {

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * Read from elapsedRealtime, so changes to the wall clock do not affect the measured length.
     */
    private long startTime;
    /**
     * True only between a successful start and the next stop or release.
     */
    private boolean recording;

    public AudioRecordButton(Context context) {
        super(context);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * @param showState whether the button text tells that recording is on
     */
    public void startRecording(boolean showState) {
        // A second call while recording is ignored, which keeps the first file and recorder.
        if (recording) {
            return;
        }
        File dir = new File(getContext().getCacheDir(), "audio");
        dir.mkdirs();
        // Each recording is named by its start time in milliseconds.
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start. Changing the order throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // After a failure, recording stays false, so no touch tries to end a session that
            // never began.
            release();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        recording = true;
        if (showState) {
            setText("松开 结束");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Measured before stopping. For example, a start at 10000 ms and a lift at 12500 ms
            // gives 2.5.
            float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            stopRecorder();
            setText("按住 录音");
            // Only a real lift reports. On a cancel the file is not deleted here.
            if (listener != null && action == MotionEvent.ACTION_UP) {
                listener.onFinished(seconds, filePath);
            }
        }
        // Touches still reach TextView, so clicks and pressed states keep working.
        return super.onTouchEvent(event);
    }

    private void stopRecorder() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any audio was captured
            }
            // Runs even after a failed stop, so the recorder is always freed here.
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Stops any recording and frees the recorder.
     */
    public void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
