/*
 * Drives audio playback for one RecyclerView row and animates the row while it plays. A tap on the
 * play layout calls play(), which starts, switches or pauses the shared MediaPlayerUtil. Starting
 * also spins up a tick loop: a main-thread handler updates the level icon and the countdown, then
 * asks a background HandlerThread to post the next tick 500 ms later while playback continues. The
 * prepared, completion, pause and conflict callbacks from MediaPlayerUtil end the loop through
 * stopPlaying(), and subclasses draw each state through the five abstract hooks.
 */
package com.dravitro.mochareader.ui.read.viewholder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.read.adapter.FindReadFriendAdapter;

/**
 * 发现读友音频播放基类
 */

public abstract class BaseFindFriendHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {

    public FindReadFriendAdapter.OnPlayVideoListener mPlayListener;
    public ImageView mIvCover;
    public final Context mContext;
    private LinearLayout playLayout;
    /**
     * Row position, compared with the player's stored position to tell whether this row owns the
     * current playback.
     */
    Integer index;
    public MediaPlayerUtil mMediaPlayer;
    String url;
    int duration;
    /**
     * Countdown that is reset to duration when playback ends and decremented once per tick.
     */
    Integer remaining;
    /**
     * Cycles 1, 2, 3 during playback and is reset to 0 by play().
     */
    int voiceLevel;//音量控制

    //音量刷新
    private static final int MSG_TICK = 0x114;
    private static final int MSG_TICK_DELAYED = 0x115;
    /**
     * Runs on handlerThread and only relays delayed ticks back to mainHandler.
     */
    private Handler workHandler;
    /**
     * Runs on the main looper, so the abstract update hooks are called on the UI thread.
     */
    private Handler mainHandler;
    private HandlerThread handlerThread;

    BaseFindFriendHolder(@NonNull View itemView) {
        super(itemView);
        mIvCover =  itemView.findViewById(R.id.iv_cover);
        playLayout =  itemView.findViewById(R.id.ll_play);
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
     * mMediaPlayer, url and index must be set before the first tap, because every branch
     * dereferences the player. If nothing is playing, or another row is playing, the previously
     * stored position is passed to onConflict and the tick machinery starts. This holder is then
     * registered as prepared, completion and conflict listener, and index becomes the player's
     * position. If this row is the one playing, the tap pauses it instead.
     */
    public void play(){ //播放音频
        voiceLevel = 0;
        if (!mMediaPlayer.isPlaying()) {//第一次
           mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlaying();
            mMediaPlayer.play(url, this, this);
            mMediaPlayer.setOnConflictErrorListener(this);
            mMediaPlayer.setPosition(index);

        } else if (mMediaPlayer.isPlaying() && mMediaPlayer.getPosition() != index) {//不同id,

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
        if (mp != null) {
            mp.start();
        }
        // Kicks off the tick loop once the audio is ready; each tick reschedules itself while the
        // player reports playing.
        mainHandler.sendEmptyMessage(MSG_TICK);
    }

    @Override
    public void onConflictError(int position) {
        // Conflict notices name one position, and other rows ignore them, so only the row that
        // lost playback resets.
        if (position == index) {
            remaining = duration;
            onCompletion();
            stopPlaying();
        }
    }

    @Override
    public void onPauseListener() {
        // A pause resets the countdown and stops ticks, but unlike completion it skips
        // onCompletion and the list listener.
        remaining = duration;
        stopPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        remaining = duration;
        onCompletion();
        stopPlaying();
        // Lets the adapter react to this row finishing, identified by its position.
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
        // Quitting the thread and dropping queued messages breaks the tick loop; nulling
        // mainHandler makes the next startPlaying build a fresh one.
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
     * Stops the ticks and releases the player; play() cannot be used again until a new player is
     * assigned.
     */
    public void release(){
        stopPlaying();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void startPlaying() {
        // A new thread is created on each start, because stopPlaying quits the previous one and
        // discards it.
        handlerThread = new HandlerThread("FindReadFriendAdapter");
        handlerThread.start();
        onStartPlay();//音量复位
        workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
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
                    // The level cycles 1, 2, 3, 1: at 3 it drops to 0, and the pre-increment then
                    // yields 1.
                    if (voiceLevel == 3) {
                        voiceLevel = 0;
                    }
                    updateVoiceLevel(++voiceLevel);
                    // Clamped at zero so a late tick never shows a negative time.
                    remaining--;
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    // The time text refreshes on every second tick; for example, remaining going
                    // from 10 to 9 skips the update, and 9 to 8 refreshes it.
                    if (remaining % 2 == 0) {
                        updateTime();
                    }
                    // The next tick is routed through workHandler after 500 ms, and only while the
                    // player is still playing, so the loop ends by itself once playback stops.
                    if (mMediaPlayer.isPlaying()) {
                        workHandler.sendEmptyMessageDelayed(MSG_TICK_DELAYED, 500);
                    }
                }
            };
        }
    }
}
