/*
 * Binds one reader post to a list row: a square image banner, description, author, counts, book
 * details and a voice clip with a countdown and progress bar. bindHolder fills the views and keeps
 * the post, the shared MediaPlayerUtil and a weakly held listener, and onClick forwards taps to
 * that listener. Tapping the play image calls play, which builds a background HandlerThread and a
 * main-thread handler that pass a tick back and forth: the main one decrements remainingSeconds
 * and redraws, and while the player is playing it asks the worker to send the next tick after 1000
 * ms. Completion or a conflict error pauses the player, resets the bar and releases both handlers
 * and the thread.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.telvavex.mkyd.ui.read.adapter.FindReadFriendListAdapter;
import com.shizhefei.lbanners.LMBanners;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

public class VideoViewHolder extends RecyclerView.ViewHolder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayerUtil.ConflictErrorListener {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.sb_play_progress)
    ProgressBar seekBar;
    @BindView(R.id.tv_progress_time)
    TextView tvProgressTime;

    @BindView(R.id.img_play)
    public ImageView img_play;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.tv_praise)
    TextView tvPraise;
    @BindView(R.id.ic_comment)
    ImageView icComment;
    @BindView(R.id.tv_commnet)
    TextView tvCommnet;
    @BindView(R.id.t_desc)
    TextView t_desc;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.lmbanner)
    public LMBanners lmBanners;
    @BindView(R.id.view_bg)
    public View viewBg;
    @BindView(R.id.rl_book_root)
    RelativeLayout rl_book_root;
    @BindView(R.id.img_book)
    ImageView img_book;
    @BindView(R.id.t_book_name)
    TextView t_book_name;
    @BindView(R.id.t_author)
    TextView t_author;
    @BindView(R.id.t_type_name)
    TextView t_type_name;
    /**
     * Held weakly so the holder does not keep the listener alive; every click path calls get() on
     * it.
     */
    private WeakReference<FindReadFriendListAdapter.OnIconClickListener> listenerRef;
    private Context context;
    /**
     * Counts down from totalSeconds by one per main-thread tick, is clamped at 0, and is shown
     * through formatTime.
     */
    private int remainingSeconds;
    /**
     * Clip length in seconds from the post; onPrepared sets the bar maximum to this times 1000.
     */
    private int totalSeconds;
    private MediaPlayerUtil player;
    private String audioLink;
    //后台handler，运行在HandlerThread的Looper上
    private Handler workerHandler;
    //主线程handler
    private Handler uiHandler;
    /**
     * HandlerThread，一条带有Looper的线程，用于在后台执行计时循环
     */
    private HandlerThread playerThread;
    /**
     * 进度条更新消息
     */
    private static final int MSG_PROGRESS = 0x114;
    /**
     * Posted to workerHandler with a 1000 ms delay; neither handler reads msg.what, so any message
     * they receive acts as a tick.
     */
    private static final int MSG_TICK = 0x115;
    private ReaderInfo readerInfo;
    /**
     * 播放是否已被暂停
     */
    private boolean stopped;

    public VideoViewHolder(Context ctx, View itemView) {
        super(itemView);
        context = ctx;
        ButterKnife.bind(this, itemView);
        setClickListeners();
    }

    /**
     * type "1" shows the more button and hides delete, "2" does the reverse, and any other value
     * leaves both as they were.
     */
    public void bindHolder(ReaderInfo readerInfo, MediaPlayerUtil player, FindReadFriendListAdapter.OnIconClickListener listener, String type) {
        this.player = player;

        if (type.equals("1")) {
            ivDelete.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            ivDelete.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.GONE);
        }
        int screenWidth = ScreenUtils.getScreenWidth();
        // A height equal to the screen width makes the banner square, e.g. 1080 px wide by 1080 px
        // high.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth);
        lmBanners.setLayoutParams(params);

        // A one-element array lets the anonymous banner listener flip this flag; each banner tap
        // toggles the description between hidden and shown.
        final boolean[] clickToggle = {false};
        // An empty cover or the literal text "null" counts as no images, so the banner is hidden.
        if (TextUtils.isEmpty(readerInfo.getCoverImg()) || readerInfo.getCoverImg().equals("null")) {
            lmBanners.setVisibility(View.GONE);
        } else {
            lmBanners.setVisibility(View.VISIBLE);
            List<String> sampleImages = new ArrayList<>();
            // The regex [|] splits on a literal pipe, so "a.jpg|b.jpg" gives two banner pages.
            sampleImages.addAll(Arrays.asList(readerInfo.getCoverImg().split("[|]")));
            lmBanners.setAdapter(new DynamicImageAdapter(context, new DynamicImageAdapter.BannerItemOnClickListener() {
                @Override
                public void onBannerItemClick(LMBanners banners, Context context, int position, String path) {
                    clickToggle[0] = !clickToggle[0];
                    t_desc.setVisibility(clickToggle[0] ? View.GONE : View.VISIBLE);
                }
            }), sampleImages);
        }
        t_desc.setText(readerInfo.getDesc());

        GlideImageLoader.display(readerInfo.getHeadpic(), ivHead);
        // Both counters start at the clip length, so the label starts full, e.g. 75 shows 01:15.
        totalSeconds = remainingSeconds = Integer.valueOf(readerInfo.getVoiceTime());
        tvNickname.setText(readerInfo.getNickName());
        tvProgressTime.setText(formatTime(remainingSeconds));
        audioLink = readerInfo.getAudioLink();
        listenerRef = new WeakReference<>(listener);
        this.readerInfo = readerInfo;
        tvCommnet.setText(String.valueOf(readerInfo.getCommentNum()));
        tvPraise.setText(String.valueOf(readerInfo.getApprovalNum()));

        // An agreed post gets the warning colour and the filled icon; otherwise it gets text_72
        // and the black icon.
        if (type.equals("2")) {
            tvPraise.setTextColor(readerInfo.isAgree() ? Utils.getContext().getResources().getColor(R.color.color_warning) : Utils.getContext().getResources().getColor(R.color.text_72));
            ivPraise.setImageResource(readerInfo.isAgree() ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        } else {
            tvPraise.setTextColor(readerInfo.isAgree() ? Utils.getContext().getResources().getColor(R.color.color_warning) : Utils.getContext().getResources().getColor(R.color.text_72));
            ivPraise.setImageResource(readerInfo.isAgree() ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        }

        //书籍相关信息
        if (!TextUtils.isEmpty(readerInfo.getBookCoverImg())) {
            GlideImageLoader.display(readerInfo.getBookCoverImg(), img_book);
        }
        if (!TextUtils.isEmpty(readerInfo.getBookName())) {
            t_book_name.setText(readerInfo.getBookName());
        }

        if (!TextUtils.isEmpty(readerInfo.getAuthor())) {
            t_author.setText(readerInfo.getAuthor());
        }
        if (!TextUtils.isEmpty(readerInfo.getTypeName())) {
            t_type_name.setText(readerInfo.getTypeName());
        }

        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play image is hidden before play(); no code in this class makes it visible
                // again.
                img_play.setVisibility(View.GONE);
                 play();
            }
        });

    }

    /**
     * All eight targets go to onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        ivHead.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        icComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivDetail.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        rl_book_root.setOnClickListener(this);
    }

    /**
     * Renders seconds as mm:ss with both parts zero-padded to two digits; minutes are not capped
     * at 59, e.g. 125 gives 02:05 and 3600 gives 60:00.
     */
    private String formatTime(int seconds) {
        int min = seconds / 60;
        String timeStr = "";
        if (min < 10) {
            timeStr += "" + "0" + min + ":";
        } else {
            timeStr += min + ":";
        }
        int sec = seconds % 60;
        if (sec < 10) {
            timeStr += "0" + sec;
        } else {
            timeStr += sec;
        }

        return timeStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                listenerRef.get().onListShareClick(readerInfo);
                break;
            case R.id.iv_head:
                listenerRef.get().onListHeadClick(readerInfo);
                break;
            // More and delete share one callback with the adapter position; bindHolder shows only
            // one of them for types 1 and 2.
            case R.id.iv_more:
            case R.id.iv_delete:
                listenerRef.get().onListMoreClick(readerInfo,getAdapterPosition());
                break;
            // The book block and the detail icon both open the book detail for this post.
            case R.id.rl_book_root:
                listenerRef.get().onListBookDetailClick(readerInfo);
            break;
            case R.id.iv_praise:
                // The bounce starts first, then the listener gets the post and its current adapter
                // position.
                playPraiseAnimation();
                listenerRef.get().onListPraiseClick(readerInfo,getAdapterPosition());
                break;
            case R.id.ic_comment:
                listenerRef.get().onListCommentClick(readerInfo,getAdapterPosition());
                break;
            case R.id.iv_detail:
                listenerRef.get().onListBookDetailClick(readerInfo);
                break;
        }
    }

    /**
     * 播放
     */
    public void play() {
        // Clearing stopped lets onPrepared start the clip, and initHandlers must run before
        // player.play so that uiHandler exists when onPrepared sends the first progress message.
        stopped = false;
        initHandlers();
        player.play(audioLink, this, this);
        player.setOnConflictErrorListener(this);
    }

    /**
     * 释放所有子线程资源
     */
    private void releaseResources() {
        // Quits the worker looper and then drops pending messages on both handlers; the worker
        // callback checks uiHandler for null, and initHandlers rebuilds uiHandler only once it is
        // null.
        if (playerThread != null) {
            playerThread.quit();
            playerThread = null;
        }
        // uiHandler is only dereferenced inside this check; initHandlers always sets both handlers
        // and this method clears both, so they are set or cleared together.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            workerHandler = null;
        }
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.i("zjz","onPrepared=====isStop:"+stopped);
        // Does nothing if onPauseListener set stopped while the clip was preparing; otherwise it
        // starts playback, sends the first tick to the main handler and sizes the bar, e.g. 75 s
        // gives a maximum of 75000.
        if (null != mp && !stopped) {
            mp.start();
            uiHandler.sendEmptyMessage(MSG_PROGRESS);
            seekBar.setMax(totalSeconds * 1000);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pauses, clears the bar and redraws the label from the current remainingSeconds, then
        // ends the tick loop and notifies the listener.
        player.pause();
        seekBar.setProgress(0);
        tvProgressTime.setText(formatTime(remainingSeconds));
        releaseResources();
        listenerRef.get().onListPlayComplete();
    }

    /**
     * 创建handlers
     */
    private void initHandlers() {
        // Each play builds a new thread, so the previous one's looper is quit first.
        if (playerThread != null) {
            playerThread.quit();
        }
        playerThread = new HandlerThread("FindReadFriendAdapter");
        playerThread.start();
        // Runs on the background looper and only forwards a progress message to the current
        // uiHandler; the field is read once into a local, so a release between the check and the
        // send cannot null it.
        workerHandler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Handler main = uiHandler;
                if (main != null) {
                    main.sendEmptyMessage(MSG_PROGRESS);
                }
            }
        };
        // uiHandler survives repeated initHandlers calls and is rebuilt only after
        // releaseResources has nulled it.
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Each tick removes one second and clamps at 0, so a clip that plays past its
                    // stated length keeps showing 00:00.
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    tvProgressTime.setText(formatTime(remainingSeconds));
                    seekBar.setProgress(player.getCurrDuration());

                    // The loop goes on only while the player is playing; once playback stops no
                    // new tick is queued and the countdown freezes.
                    if (player.isPlaying()) {
                        workerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }
                }
            };
        }
    }

    @Override
    public void onConflictError(int error) {
        // Unlike completion, a conflict restores the full countdown before releasing and pausing,
        // so the label shows the clip length again.
        remainingSeconds = totalSeconds;
        releaseResources();
        player.pause();
        seekBar.setProgress(0);
        tvProgressTime.setText(formatTime(remainingSeconds));

    }

    @Override
    public void onPauseListener() {
        // Only marks the clip as stopped, so onPrepared will not start a clip that was still
        // preparing.
        stopped = true;
    }

    private void playPraiseAnimation() {
        // Grows the praise icon from 70% to 120% about its centre in 250 ms; when that ends, a
        // second 200 ms scale settles it from 80% back to 100%.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(250);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation settleAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                settleAnim.setDuration(200);
                ivPraise.startAnimation(settleAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivPraise.startAnimation(scaleAnim);
    }
}
