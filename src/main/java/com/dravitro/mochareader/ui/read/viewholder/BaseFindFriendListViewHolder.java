/*
 * Uses the same playback and tick logic as the RecyclerView holder, but as a plain object built
 * around a ListView item view, with an extra paused flag. Tapping the play layout calls play().
 * Starting playback launches a main-thread handler that updates the level icon and the countdown,
 * bouncing through a background HandlerThread every 500 ms while audio plays. The MediaPlayerUtil
 * callbacks for prepared, completion, pause and conflict share stopPlaying() to end the loop, and
 * subclasses draw each state through five abstract hooks.
 */
package com.dravitro.mochareader.ui.read.viewholder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.read.adapter.FindReadFriendAdapter;

/**
 * 发现读友音频播放基类 ListView的Holder
 */

public abstract class BaseFindFriendListViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {

    public FindReadFriendAdapter.OnPlayVideoListener mPlayListener;
    public ImageView mIvCover;
    public final Context mContext;
    private LinearLayout playLayout;
    private ImageView ivPlay;
    /**
     * Row position this holder plays for, matched against the player's stored position to choose
     * between switching and pausing.
     */
    Integer index;
    public MediaPlayerUtil mMediaPlayer;
    String url;
    int duration;
    /**
     * Reset to duration whenever playback ends and decremented once per tick.
     */
    Integer remaining;
    int voiceLevel;//音量控制

    /**
     * Set by the pause callback and cleared by play(), so a prepare that arrives late does not
     * resume audio the user paused.
     */
    private boolean paused;
    //音量刷新
    private static final int MSG_TICK = 0x114;
    private static final int MSG_TICK_DELAYED = 0x115;
    private Handler workHandler;
    private Handler mainHandler;
    private HandlerThread handlerThread;

    BaseFindFriendListViewHolder(@NonNull View itemView) {

        mIvCover =  itemView.findViewById(R.id.iv_cover);
        playLayout =  itemView.findViewById(R.id.ll_play);
        ivPlay =  itemView.findViewById(R.id.iv_play);
        mContext = itemView.getContext();
        bindPlayClick();
    }

    /**
     * 点击播放
     */
    private void bindPlayClick(){
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /**
     * Requires mMediaPlayer, url and index to be assigned first. If nothing is playing, or another
     * position is playing, the old position is handed to onConflict, ticks start, and this
     * holder's url is played with this holder as listener. A second tap on the row that is playing
     * pauses it.
     */
    public void play(){ //播放音频
        voiceLevel = 0;
        paused = false;
        if (!mMediaPlayer.isPlaying()) {//第一次

            mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlaying();
            mMediaPlayer.play(url, this, this);
            mMediaPlayer.setOnConflictErrorListener(this);
            mMediaPlayer.setPosition(index);

        } else if (mMediaPlayer.isPlaying() && mMediaPlayer.getPosition() != index) {//不同id

            mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlaying();
            mMediaPlayer.play(url, this, this);
            mMediaPlayer.setOnConflictErrorListener(this);
            mMediaPlayer.setPosition(index);
        } else if (mMediaPlayer.isPlaying() && mMediaPlayer.getPosition() == index) { //用于播放暂停状态
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Prepare can arrive after a pause; in that case neither playback nor the tick loop
        // starts.
        if (mp != null&&!paused) {
            mp.start();
            mainHandler.sendEmptyMessage(MSG_TICK);
        }

    }

    @Override
    public void onConflictError(int position) {
        // Only the row whose position lost playback resets its UI.
        if (position == index) {
            remaining = duration;
            onCompletion();
            stopPlaying();
        }
    }

    @Override
    public void onPauseListener() {
        // Resets the countdown and stops ticks, without the onCompletion hook or list callback
        // that a natural end triggers.
        paused = true;
        remaining = duration;
        stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        remaining = duration;
        onCompletion();
        stopPlaying();
        // Tells the adapter which position finished.
        mPlayListener.onPlayComplete(index);
    }


    public abstract void onCompletion();

    public abstract void updateVoiceLevel(int voiceLevel);

    public abstract void updateTime();

    public abstract void onStartPlay();

    public abstract void onStopPlay();


    /**
     * 停止播放调用
     */
    private void stopPlaying(){
        onStopPlay();
        // Ending the thread and clearing queued ticks stops the loop; with mainHandler null, the
        // next startPlaying creates it again.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workHandler = null;
        }
    }

    /**
     * After release, mMediaPlayer is null, so a new player must be assigned before play() is used
     * again.
     */
    public void release(){
        stopPlaying();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void startPlaying() {

        handlerThread = new HandlerThread("FindReadFriendAdapter");
        handlerThread.start();
        onStartPlay();//音量复位
        workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The field is read once, so the null check and the send use the same reference.
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_TICK);
                }
            }
        };
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The level runs 1, 2, 3 and then wraps back to 1.
                    if (voiceLevel == 3) {
                        voiceLevel = 0;
                    }
                    updateVoiceLevel(++voiceLevel);
                    remaining--;
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    // The even check halves the time updates: remaining going from 6 to 5 skips,
                    // and 5 to 4 refreshes.
                    if (remaining % 2 == 0) {
                        updateTime();
                    }
                    // The next tick goes through the background thread 500 ms later, and only
                    // while audio is still playing.
                    if (mMediaPlayer.isPlaying()) {
                        workHandler.sendEmptyMessageDelayed(MSG_TICK_DELAYED, 500);
                    }
                }
            };
        }

    }
}
