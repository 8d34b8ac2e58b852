/*
 * Plays a raw video resource in a VideoView: it builds an android.resource URI from the app's
 * package name and the resource id, sets looping once the player is prepared, and starts playback;
 * a null view makes it return at once.
 */
package com.dravitro.baselibrary.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.widget.VideoView;

/**
 * Plays a video bundled in res/raw in a VideoView.
 */
public class VideoPlayerUtil {

    public static void playRaw(VideoView videoView, @RawRes int rawId, final boolean loop) {
        if (videoView == null) {
            return;
        }
        videoView.setVideoURI(Uri.parse("android.resource://" + videoView.getContext().getPackageName() + "/" + rawId));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(loop);
            }
        });
        videoView.start();
    }
}
