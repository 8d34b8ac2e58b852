/*
 * Plays one voice clip per list row through a shared MediaPlayerUtil and leaves all drawing to
 * subclasses through the abstract hooks. A tap on the play layout runs play(), which takes the
 * player over for this row, or pauses it if this row is already playing. While a clip plays, a
 * tick bounces between a background HandlerThread and the main looper every 500 ms. Completion,
 * pause and conflict reset remainingTime and tear that loop down.
 */
package com.telvavex.mkyd.ui.read.viewholder;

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
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;

/**
 * 发现页面的语音播放器
 */

public abstract class BaseFindFriendHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {
    /**
     * Both handlers ignore msg.what, so these codes only label messages: progress ticks go to the
     * main handler and voice-level requests go to the worker thread.
     */
    private final static int MSG_UPDATE_PROGRESS = 0x114;
    private final static int MSG_UPDATE_VOICE_LEVEL = 0x115;
    private LinearLayout playLayout;
    public MediaPlayerUtil mMediaPlayer;
    /**
     * 语音文件播放地址
     */
    String playUrl;
    public final Context mContext;
    public ImageView mIvCover;
    Integer playPosition;

    private Handler mainHandler;
    private Handler workerHandler;
    private HandlerThread playerThread;

    int voiceLevel;
    /**
     * stoppedState is the value remainingTime returns to when playback stops. remainingTime must
     * be non-null before the first tick, because the tick unboxes it.
     */
    int stoppedState;
    Integer remainingTime;

    public FindReadFriendAdapter.OnPlayVideoListener mPlayListener;

    BaseFindFriendHolder(@NonNull View itemView) {
        super(itemView);
        mIvCover = itemView.findViewById(R.id.iv_cover);
        playLayout = itemView.findViewById(R.id.ll_play);
        mContext = itemView.getContext();
        setupClickListener();
    }

    private void setupClickListener() {
        playLayout.setOnClickListener(new View.OnClickListener() {//添加语音父布局监听事件
            @Override
            public void onClick(View view) { 
                play();
            }
        });
    }

    /**
     * There are three cases: nothing is playing, another position is playing (both take the player
     * over for this row), or this row is playing, which pauses it.
     */
    public void play() {
        voiceLevel = 0;
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlayback();
            mMediaPlayer.play(playUrl, this, this);
            // Records this row as the player's owner, so the next row's play() hands this position
            // to onConflict.
            mMediaPlayer.setOnConflictErrorListener(this);
            mMediaPlayer.setPosition(playPosition);
        } else if (mMediaPlayer.isPlaying() && mMediaPlayer.getPosition() != playPosition) {
            mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlayback();
            mMediaPlayer.play(playUrl, this, this);
            mMediaPlayer.setOnConflictErrorListener(this);
            mMediaPlayer.setPosition(playPosition);
        } else if (mMediaPlayer.isPlaying() && mMediaPlayer.getPosition() == playPosition) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (null != mp) {
            mp.start();
        }
        // Starts the tick loop; the main handler chains each later tick itself for as long as the
        // player is playing.
        mainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    @Override
    public void onConflictError(int position) {
        if (position == playPosition) {
            remainingTime = stoppedState;
            onCompletion();
            stopPlayback();
        }
    }

    @Override
    public void onPauseListener() {
        remainingTime = stoppedState;
        stopPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Order matters: restore the time, let the subclass reset its view, stop the tick loop,
        // then tell the adapter which position finished.
        remainingTime = stoppedState;
        onCompletion();
        stopPlayback();
        mPlayListener.onPlayComplete(playPosition);
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        onStopPlay();
        // Quits the thread and drops pending messages on both handlers so no late tick runs.
        // Nulling the handlers makes the next startPlayback() build a fresh pair bound to the new
        // thread.
        if (playerThread != null) {
            playerThread.quit();
            playerThread = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workerHandler = null;
        }
    }

    public void release() {
        stopPlayback();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback() {
        playerThread = new HandlerThread("FindReadFriendAdapter");
        playerThread.start();
        onStartPlay();
        workerHandler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Reads mainHandler once into a local, because stopPlayback() can null the field
                // on the main thread while this code runs on the worker thread.
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                }
            }
        };
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Wraps 3 back to 0, so the pre-increment below yields 1, 2, 3, 1, 2, 3.
                    if (voiceLevel == 3) {
                        voiceLevel = 0;
                    }
                    updateVoiceLevel(++voiceLevel);
                    // Counts down once per tick and stops at 0. With remainingTime 10 the ticks
                    // give 9, 8, 7, 6, and updateTime() runs at 8 and 6, every other tick.
                    remainingTime--;
                    if (remainingTime < 0) remainingTime = 0;
                    if (remainingTime % 2 == 0) updateTime();
                    // The loop goes on only while the player is playing: a main tick sends a 500
                    // ms delayed message to the worker, which then posts the next main tick.
                    if (mMediaPlayer.isPlaying()) {
                        workerHandler.sendEmptyMessageDelayed(MSG_UPDATE_VOICE_LEVEL, 500);
                    }
                }
            };
        }
    }

    /**
     * 更新声音图标
     */
    public abstract void updateVoiceLevel(int voiceLevel);

    public abstract void updateTime();

    /**
     * 结束播放
     */
    public abstract void onCompletion();

    /**
     * 开始播放
     */
    public abstract void onStartPlay();

    /**
     * 停止播放
     */
    public abstract void onStopPlay();
}
