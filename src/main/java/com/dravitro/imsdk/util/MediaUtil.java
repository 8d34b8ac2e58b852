package com.dravitro.imsdk.util;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 播放语音消息: one player for the whole chat; a new play stops the one before.
 */
public class MediaUtil {

    public interface EventListener {
        /**
         * The sound ended or was stopped.
         */
        void onStop();
    }

    private static final MediaUtil INSTANCE = new MediaUtil();

    private MediaPlayer player;
    private EventListener eventListener;

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Plays the sound read from the stream to its end.
     */
    public void play(FileInputStream inputStream) {
        // Stopping first keeps a single player alive. The listener hears onStop for the sound
        // being replaced.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // The player reads through the stream's descriptor. The stream is not closed here.
            mediaPlayer.setDataSource(inputStream.getFD());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Completion goes through stop, so the player is released and the listener
                    // gets onStop.
                    stop();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Kept only once start succeeded. A failed play leaves no player, and the listener
            // gets no call for it.
            player = mediaPlayer;
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
        }
    }

    /**
     * Stops the sound being played, if any, and tells the listener.
     */
    public void stop() {
        if (player == null) {
            return;
        }
        MediaPlayer old = player;
        // Cleared before the listener runs, so a play or stop called from onStop finds no player
        // and does not release this one twice.
        player = null;
        try {
            old.stop();
        } catch (IllegalStateException ignored) {
            // It had not started yet.
        }
        old.release();
        if (eventListener != null) {
            eventListener.onStop();
        }
    }
}
