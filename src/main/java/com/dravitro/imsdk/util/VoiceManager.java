/*
 * Records from the microphone into a series of AAC files in one folder and plays a single file
 * back, reporting progress through two listener interfaces. A recording starts with
 * startVoiceRecord and can be paused and resumed any number of times through
 * pauseOrStartVoiceRecord, each resume opening a new part file. It ends with stopVoiceRecord, and
 * finished parts collect in recList. Timing comes from runnables posted once a second on a
 * main-looper Handler: one counts recorded seconds, the other reads the player's position. One
 * shared instance holds all this state, and starting either a recording or a playback first stops
 * any playback.
 */
package com.dravitro.imsdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 录音与试听 for the audio screens: a recording that can be paused and resumed (each part is its
 * own file, in getRecList), its running time, and playing a file back.
 */
public class VoiceManager {

    /**
     * Listener for recording events; the per-second calls come from recordTick on the main thread.
     */
    public interface VoiceRecordCallBack {
        /**
         * The loudness of the microphone, 1 to 7.
         */
        void recVoiceGrade(int grade);

        /**
         * init is true when startVoiceRecord opened the first part and false when
         * pauseOrStartVoiceRecord resumed into a new part; neither is sent if the recorder failed
         * to start.
         */
        void recStart(boolean init);

        /**
         * The part just ended by a pause: its file.
         */
        void recPause(String path);

        /**
         * Every second of recording: the total seconds and them as "mm:ss".
         */
        void recDoing(long recSec, String recSecStr);

        /**
         * The recording ended: total seconds, as "mm:ss", and the file of the last part.
         */
        void recFinish(long totalRecSec, String totalTimeStr, String path);
    }

    /**
     * Listener for playback of one file at a time, as started by startPlay.
     */
    public interface VoicePlayCallBack {
        /**
         * Sent once per successful startPlay, before playStart, with the duration rounded down to
         * whole seconds, e.g. 65400 ms gives 65 and "01:05".
         */
        void voiceTotalLength(long totalSec, String totalStr);

        /**
         * Sent after startPlay starts and after continueOrPausePlay resumes.
         */
        void playStart();

        /**
         * Sent every second from playTick while the player runs, with the position in whole
         * seconds.
         */
        void playDoing(long playSec, String playStr);

        /**
         * Sent on completion, after the player has already been released.
         */
        void playFinish();

        void playPause();
    }

    /**
     * Period of both ticks; recorded time is counted in ticks, so each one adds one second.
     */
    private static final long TICK_MS = 1000;
    private static VoiceManager instance;

    /**
     * Application context, so the shared instance keeps no screen alive.
     */
    private final Context context;
    /**
     * Posts both ticks on the main thread, so their callbacks reach the listeners there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Finished parts in the order they were ended; only parts whose file exists are added.
     */
    private final List<File> recList = new ArrayList<>();
    private VoiceRecordCallBack recordCallBack;
    private VoicePlayCallBack playCallBack;

    /**
     * Folder for new parts; null once a recording is stopped or cleared, which keeps
     * pauseOrStartVoiceRecord from resuming.
     */
    private String recordDir;
    private MediaRecorder recorder;
    /**
     * The part being written, null between parts.
     */
    private File currentPart;
    private boolean recording;
    /**
     * Seconds recorded across all parts of the current recording; pauses keep it, and only
     * startVoiceRecord and quitClearFile set it to zero.
     */
    private long mRecTimeSum;

    private MediaPlayer player;
    /**
     * True while a loaded player is paused; playTick stops re-posting itself while it is set.
     */
    private boolean playPaused;

    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            mRecTimeSum++;
            if (recordCallBack != null) {
                if (recorder != null) {
                    // getMaxAmplitude gives the peak since the last call, 0 to 32767, which is
                    // scaled to 0..6 and shifted to 1..7; e.g. 16384 * 7 / 32768 = 3, so grade 4.
                    recordCallBack.recVoiceGrade(1 + Math.min(6, recorder.getMaxAmplitude() * 7 / 32768));
                }
                recordCallBack.recDoing(mRecTimeSum, format(mRecTimeSum));
            }
            // Checked again because a listener may pause or stop the recording inside the calls
            // above, and re-posting then would restart the count.
            if (recording) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private final Runnable playTick = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once the player is released or paused; resuming posts it anew.
            if (player == null || playPaused) {
                return;
            }
            // Position is in milliseconds and the division drops the fraction, so 2999 ms shows as
            // 2.
            long sec = player.getCurrentPosition() / 1000;
            if (playCallBack != null) {
                playCallBack.playDoing(sec, format(sec));
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    private VoiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance; only the context of the first
     * call is kept.
     */
    public static synchronized VoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceManager(context);
        }
        return instance;
    }

    public void setVoiceRecordListener(VoiceRecordCallBack callBack) {
        this.recordCallBack = callBack;
    }

    public void setVoicePlayListener(VoicePlayCallBack callBack) {
        this.playCallBack = callBack;
    }

    /**
     * Whether recording still needs the user's permission for the microphone.
     */
    public boolean isNeedRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts a new recording whose parts go into dirPath.
     */
    public void startVoiceRecord(String dirPath) {
        // Playback stops and any earlier recorder is released first; recList is not cleared here,
        // so parts of an earlier recording stay on it until clearList or quitClearFile.
        stopPlay();
        releaseRecorder();
        recordDir = dirPath;
        mRecTimeSum = 0;
        // recStart is sent only when the first part really started; on failure the listener hears
        // nothing and recording stays false.
        if (startPart() && recordCallBack != null) {
            recordCallBack.recStart(true);
        }
    }

    /**
     * Pauses a running recording (its part is kept) or resumes a paused one in a new part.
     */
    public void pauseOrStartVoiceRecord() {
        // Pausing ends the current part, and recPause gets null if its file does not exist.
        // Resuming needs recordDir, so after stopVoiceRecord this does nothing.
        if (recording) {
            File part = endPart();
            if (recordCallBack != null) {
                recordCallBack.recPause(part == null ? null : part.getAbsolutePath());
            }
        } else if (recordDir != null && startPart() && recordCallBack != null) {
            recordCallBack.recStart(false);
        }
    }

    /**
     * Ends the recording.
     */
    public void stopVoiceRecord() {
        // When paused, the current part was already ended, so the last listed part is reported;
        // with no parts at all the path is null.
        File part = recording ? endPart() : (recList.isEmpty() ? null : recList.get(recList.size() - 1));
        // mRecTimeSum is kept here, so getmRecTimeSum still gives the finished length.
        recordDir = null;
        if (recordCallBack != null) {
            recordCallBack.recFinish(mRecTimeSum, format(mRecTimeSum), part == null ? null : part.getAbsolutePath());
        }
    }

    /**
     * The seconds recorded so far, over all parts.
     */
    public long getmRecTimeSum() {
        return mRecTimeSum;
    }

    /**
     * The recorded parts not yet taken off the list, oldest first.
     */
    public List<File> getRecList() {
        // The live list itself, so a caller's changes to it change what this class holds.
        return recList;
    }

    /**
     * Forgets the recorded parts (their files stay).
     */
    public void clearList() {
        recList.clear();
    }

    /**
     * Stops recording and playing and deletes every recorded part.
     */
    public void quitClearFile() {
        stopPlay();
        releaseRecorder();
        if (currentPart != null) {
            currentPart.delete();
            currentPart = null;
        }
        for (File file : recList) {
            file.delete();
        }
        recList.clear();
        recordDir = null;
        mRecTimeSum = 0;
    }

    /**
     * Opens one part: a new time-stamped .m4a file in recordDir and a MediaRecorder set up in the
     * order its state machine requires (source, format, encoder, file, prepare, start). recordDir
     * must be non-null. If any step throws, it returns false and leaves nothing open.
     */
    private boolean startPart() {
        File dir = new File(recordDir);
        dir.mkdirs();
        // The millisecond time stamp keeps the parts of one recording apart and in order.
        currentPart = new File(dir, "rec_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(currentPart.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            currentPart = null;
            return false;
        }
        // Fields are set only after start succeeded, so a failed attempt leaves recorder null.
        recorder = mediaRecorder;
        recording = true;
        // The first tick comes after a full second, so an instant pause counts no time.
        handler.postDelayed(recordTick, TICK_MS);
        return true;
    }

    private File endPart() {
        // Taken before releaseRecorder, which clears currentPart.
        File part = currentPart;
        releaseRecorder();
        if (part != null && part.isFile()) {
            recList.add(part);
            return part;
        }
        return null;
    }

    private void releaseRecorder() {
        // Flag and tick are cleared before the recorder stops, so no tick reads a recorder being
        // released.
        recording = false;
        handler.removeCallbacks(recordTick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // Nothing was recorded yet.
            }
            recorder.release();
            recorder = null;
        }
        currentPart = null;
    }

    /**
     * Plays the file from its start.
     */
    public void startPlay(String path) {
        // Only one player at a time: any earlier one is stopped and released.
        stopPlay();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            // On completion the player is released at once, so continueOrPausePlay does nothing
            // until the next startPlay.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                    if (playCallBack != null) {
                        playCallBack.playFinish();
                    }
                }
            });
            // prepare runs synchronously. On any failure the new player is released, and since
            // stopPlay already ran, no player is left and no listener is called.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        playPaused = false;
        if (playCallBack != null) {
            long total = mediaPlayer.getDuration() / 1000;
            playCallBack.voiceTotalLength(total, format(total));
            playCallBack.playStart();
        }
        // Posted whether or not a listener is set; it reads the position each second until stopped
        // or paused.
        handler.postDelayed(playTick, TICK_MS);
    }

    /**
     * Pauses the playing file or goes on with a paused one.
     */
    public void continueOrPausePlay() {
        // Nothing to do when no file is loaded, including after playback completed.
        if (player == null) {
            return;
        }
        if (playPaused) {
            player.start();
            playPaused = false;
            // Restarts the per-second loop, which was removed on pause.
            handler.postDelayed(playTick, TICK_MS);
            if (playCallBack != null) {
                playCallBack.playStart();
            }
        } else {
            player.pause();
            playPaused = true;
            handler.removeCallbacks(playTick);
            if (playCallBack != null) {
                playCallBack.playPause();
            }
        }
    }

    public boolean isPlaying() {
        // A loaded, unpaused player counts as playing.
        return player != null && !playPaused;
    }

    public void stopPlay() {
        // The tick is removed first so it cannot run against a released player.
        handler.removeCallbacks(playTick);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // It had not started.
            }
            player.release();
            player = null;
        }
        // Reset so the next startPlay begins unpaused.
        playPaused = false;
    }

    /**
     * Minutes and seconds, each zero-padded to two digits, e.g. 125 gives "02:05"; minutes are not
     * capped, so 6000 gives "100:00".
     */
    private static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
