package com.dravitro.baselibrary.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;

import java.io.IOException;

/**
 * One MediaPlayer shared by a list of audio items. The item that plays is remembered by its
 * position; before another item starts, {@link #onConflict(int)} tells the current owner (through
 * its {@link ConflictErrorListener}) that it lost the player.
 */
public class MediaPlayerUtil {

    public interface ConflictErrorListener {
        /** Another item took the player from the one at {@code position}. */
        void onConflictError(int position);

        /** Playback was paused. */
        void onPauseListener();
    }

    /**
     * Created by resetPlayer and reused by every play call; after release() the next play creates
     * a new one.
     */
    private MediaPlayer player;
    private ConflictErrorListener conflictErrorListener;
    /**
     * -1 means no item; only setPosition and release change it.
     */
    private int position = -1;
    private boolean paused;
    private ToneGenerator toneGenerator;

    /** Streams the audio at {@code url}; the prepared listener starts it. */
    public void play(String url, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnPreparedListener onPrepared) {
        // Resetting returns the player to idle, the only state that accepts setDataSource, and
        // stops whatever was playing.
        MediaPlayer mp = resetPlayer();
        paused = false;
        try {
            mp.setDataSource(url);
            mp.setOnCompletionListener(onCompletion);
            mp.setOnPreparedListener(onPrepared);
            // prepareAsync returns at once; playback starts only if onPrepared calls start().
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.e("MediaPlayerUtil", "play failed: " + e);
        }
    }

    /** Prepares the audio at once, reports it prepared and starts it. */
    public void playSync(String path, MediaPlayer.OnCompletionListener onCompletion, MediaPlayer.OnPreparedListener onPrepared) {
        MediaPlayer mp = resetPlayer();
        paused = false;
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(onCompletion);
            // prepare blocks the calling thread until the source is ready.
            mp.prepare();
            // The listener is called directly, before start(), and is not registered on the
            // player.
            if (onPrepared != null) {
                onPrepared.onPrepared(mp);
            }
            mp.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.e("MediaPlayerUtil", "playSync failed: " + e);
        }
    }

    private MediaPlayer resetPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            player.reset();
        }
        return player;
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws in some player states; that counts as not playing.
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public boolean isPause() {
        return paused;
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            paused = true;
        }
        // onPauseListener is called even when nothing was playing and nothing was paused.
        if (conflictErrorListener != null) {
            conflictErrorListener.onPauseListener();
        }
    }

    public void resume() {
        // Only a pause made through pause() is resumed; a stopped or finished player stays as it
        // is.
        if (player != null && paused) {
            try {
                player.start();
                paused = false;
            } catch (IllegalStateException e) {
                LogUtils.e("MediaPlayerUtil", "resume failed: " + e);
            }
        }
    }

    public void stop() {
        if (player != null) {
            try {
                // stop throws if the player was never prepared; reset afterwards brings it to idle
                // either way.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.reset();
        }
        paused = false;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        paused = false;
        // The position is forgotten along with the player.
        position = -1;
    }

    /** Current playing position in milliseconds. */
    public int getCurrDuration() {
        try {
            return player == null ? 0 : player.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void seekTo(int millis) {
        if (player != null) {
            try {
                player.seekTo(millis);
            } catch (IllegalStateException e) {
                LogUtils.e("MediaPlayerUtil", "seek failed: " + e);
            }
        }
    }

    public void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnConflictErrorListener(ConflictErrorListener listener) {
        this.conflictErrorListener = listener;
    }

    /** Tells the current owner of the player that the item at {@code position} lost it. */
    public void onConflict(int position) {
        if (conflictErrorListener != null) {
            conflictErrorListener.onConflictError(position);
        }
    }

    /** Short sound effects of the lottery wheel: 1 when it stops, 2 with the result, 3 when it starts. */
    public void playLocalMusic(Context context, int type) {
        if (toneGenerator == null) {
            // Created once and kept until releaseLocalMediaPlay.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
        int tone;
        switch (type) {
            case 1:
                tone = ToneGenerator.TONE_PROP_ACK;
                break;
            case 2:
                tone = ToneGenerator.TONE_CDMA_ALERT_INCALL_LITE;
                break;
            // Any type other than 1 or 2, including 3, gives the beep.
            default:
                tone = ToneGenerator.TONE_PROP_BEEP;
                break;
        }
        // No duration is given, so stopLocalMediaPlay is how a lasting tone ends.
        toneGenerator.startTone(tone);
    }

    public void stopLocalMediaPlay() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
        }
    }

    public void releaseLocalMediaPlay() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
