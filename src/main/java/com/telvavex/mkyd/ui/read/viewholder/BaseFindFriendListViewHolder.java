/*
 * Drives voice-clip playback for the row view it is built from, without being a ViewHolder itself,
 * and leaves all drawing to subclasses through abstract hooks. A tap on the play layout runs
 * play(), which takes the shared MediaPlayerUtil over for this row, or pauses it if this row is
 * already playing. A paused flag stops a clip that was paused during preparation from starting.
 * While playing, a tick alternates between a background HandlerThread and the main looper every
 * 500 ms. Completion, pause and conflict reset remainingTime and end the loop.
 */
package com.telvavex.mkyd.ui.read.viewholder;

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
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendAdapter;

public abstract class BaseFindFriendListViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayerUtil.ConflictErrorListener {
    /**
     * msg.what is never checked, so these are only labels: the main handler gets progress ticks
     * and the worker gets voice-level requests.
     */
    private final static int MSG_UPDATE_PROGRESS = 0x114;
    private final static int MSG_UPDATE_VOICE_LEVEL = 0x115;
    private LinearLayout playLayout;
    private ImageView playIcon;//播放按钮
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
     * remainingTime is restored to stoppedState on every stop path. It must already hold a value
     * when ticking starts, since each tick unboxes it.
     */
    int stoppedState;
    Integer remainingTime;
    /**
     * Set by onPauseListener() and cleared by each play(). onPrepared() checks it, so a pause that
     * arrives while the clip is still preparing is honoured.
     */
    private boolean paused;

    public FindReadFriendAdapter.OnPlayVideoListener mPlayListener;

    BaseFindFriendListViewHolder(@NonNull View itemView) {
        mIvCover = itemView.findViewById(R.id.iv_cover);
        playLayout = itemView.findViewById(R.id.ll_play);
        playIcon = itemView.findViewById(com.dravitro.imsdk.R.id.iv_play);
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
     * Takes the player over when it is idle or playing another position. A second tap on the
     * playing row pauses it instead.
     */
    public void play() {
        voiceLevel = 0;
        paused = false;
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.onConflict(mMediaPlayer.getPosition());
            startPlayback();
            mMediaPlayer.play(playUrl, this, this);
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
        // A paused row neither starts the prepared clip nor queues the first tick, so no animation
        // runs for it.
        if (null != mp && !paused) {
            mp.start();
            mainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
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
        paused = true;
        remainingTime = stoppedState;
        stopPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The view is reset and the tick loop stopped before the adapter learns which position
        // finished.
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
        // Ends the background thread and clears queued messages on both handlers so no stale tick
        // fires. The null fields make the next startPlayback() create new handlers.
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
                // A local copy guards against stopPlayback() nulling mainHandler on the main
                // thread while this worker-thread code runs.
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
                    if (voiceLevel == 3) {
                        voiceLevel = 0;
                    }
                    updateVoiceLevel(++voiceLevel);
                    // Decrements per tick, clamped at 0. For example, starting from 7 gives 6, 5,
                    // 4, and updateTime() fires at 6 and 4.
                    remainingTime--;
                    if (remainingTime < 0) remainingTime = 0;
                    if (remainingTime % 2 == 0) updateTime();
                    // Rescheduling happens only while playing: the worker waits 500 ms, then posts
                    // back to this handler.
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
