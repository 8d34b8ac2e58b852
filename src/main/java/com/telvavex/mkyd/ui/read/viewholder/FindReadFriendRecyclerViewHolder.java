/*
 * Binds one reader post into a list row: a square image banner, a description, an avatar and
 * nickname, praise and comment counts, a linked book, and a voice clip with a countdown label and
 * a progress bar. Clicks on the row's controls go through a weakly held OnListItemClickListener,
 * passing the bound post and, for some actions, the adapter position. Playback uses the shared
 * MediaPlayerUtil. play() builds a worker HandlerThread and two handlers, and onPrepared fires the
 * first tick. While audio plays, the two handlers then pass messages back and forth about once a
 * second. Completion or a conflict error ends this tick loop by releasing the handlers and
 * emptying the bar.
 */
package com.telvavex.mkyd.ui.read.viewholder;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicImageAdapter;
import com.shizhefei.lbanners.LMBanners;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * 类描述：好书友帖子
 */
public class FindReadFriendRecyclerViewHolder extends BaseViewHolder<ReaderInfo>
    implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
    MediaPlayerUtil.ConflictErrorListener {

    CircleImageView headImage;

    TextView nicknameText;

    ImageView moreButton;

    ProgressBar progressBar;

    TextView timeText;

    ImageView praiseIcon;

    TextView praiseCountText;

    ImageView commentIcon;

    TextView commentCountText;

    TextView descText;

    ImageView shareIcon;

    ImageView detailIcon;

    ImageView deleteIcon;

    public LinearLayout ll_root;

    public LMBanners lmBanners;

    public View viewBg;

    RelativeLayout bookRoot;
    ImageView bookCoverImage;
    TextView bookNameText;
    TextView authorText;
    TextView typeNameText;

    /**
     * The caller passes in this player, and play() hands this holder to it as listener.
     */
    private MediaPlayerUtil mediaPlayer;
    /**
     * 播放剩余时间
     */
    private int remainingTime;
    /**
     * The voice length is parsed from the post in setData. The progress bar's max is this value
     * times 1000, and remainingTime is reset to it on every bind and on a conflict error.
     */
    private int totalTime;

    /**
     * 音频播放线程
     */
    private HandlerThread handlerThread;

    /**
     * 音频播放进度消息
     */
    private static final int MSG_PLAY_PROGRESS = 0x114;

    /**
     * 音频播放剩余时间消息
     */
    private static final int MSG_PLAY_TICK = 0x115;

    /**
     * 音频播放线程hander
     */
    private Handler threadHandler;
    /**
     * 音频播放主界面hander
     */
    private Handler mainHandler;
    //播放语音地址
    private String audioLink;

    /**
     * Rebuilt on every setData from onListItemClickListener. onClick and onCompletion call through
     * it, so setData must have run before either of them fires.
     */
    private WeakReference<OnListItemClickListener> listenerRef;

    private ReaderInfo readerInfo;
    private String mode; //判断是从哪进来的

    public OnListItemClickListener onListItemClickListener;

    public FindReadFriendRecyclerViewHolder(final ViewGroup parent, MediaPlayerUtil mediaPlayer,
                                            OnListItemClickListener onListItemClickListener, String mode) {
        super(parent, R.layout.item_find_read_friend_list_white);

        this.mediaPlayer = mediaPlayer;
        this.onListItemClickListener = onListItemClickListener;
        this.mode = mode;

        headImage = (CircleImageView) $(R.id.iv_head);
        nicknameText = (TextView) $(R.id.tv_nickname);
        moreButton = (ImageView) $(R.id.iv_more);
        progressBar = (ProgressBar) $(R.id.sb_play_progress);
        timeText = (TextView) $(R.id.tv_progress_time);
        praiseIcon = (ImageView) $(R.id.iv_praise);
        praiseCountText = (TextView) $(R.id.tv_praise);
        commentIcon = (ImageView) $(R.id.ic_comment);
        commentCountText = (TextView) $(R.id.tv_commnet);
        descText = (TextView) $(com.dravitro.imsdk.R.id.t_desc);
        shareIcon = (ImageView) $(R.id.iv_share);
        detailIcon = (ImageView) $(R.id.iv_detail);
        deleteIcon = (ImageView) $(com.dravitro.imsdk.R.id.iv_delete);
        ll_root = (LinearLayout) $(com.dravitro.imsdk.R.id.ll_root);
        lmBanners = (LMBanners) $(R.id.lmbanner);
        viewBg = $(com.dravitro.imsdk.R.id.view_bg);
        bookRoot = (RelativeLayout) $(R.id.rl_book_root);
        bookCoverImage = (ImageView) $(R.id.img_book);
        bookNameText = (TextView) $(R.id.t_book_name);
        authorText = (TextView) $(R.id.t_author);
        typeNameText = (TextView) $(R.id.t_type_name);
        bindClickListeners();
    }

    /**
     * Registers this holder as click listener on eight views, and onClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        headImage.setOnClickListener(this);
        praiseIcon.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        detailIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        bookRoot.setOnClickListener(this);
    }

    @Override
    public void setData(final ReaderInfo readerInfo) {
        // Mode "1" shows the more icon and hides delete, and "2" does the reverse. Any other mode
        // leaves both icons as the layout or a previous bind left them.
        if (mode.equals("1")) {
            deleteIcon.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        } else if (mode.equals("2")) {
            deleteIcon.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }
        //初始化图片轮播
        int width = ScreenUtils.getScreenWidth();
        // The banner is made square, with its height equal to the screen width: a 1080 px wide
        // screen gives a 1080 px high banner.
        int height = width;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, height);
        lmBanners.setLayoutParams(params);
        // A one-element array lets the banner's anonymous click listener flip this flag, which it
        // could not do with a plain local. Each bind starts the flag at false.
        final boolean[] hideDescFlag = {false};
        // An empty cover string or the literal text "null" hides the banner. Otherwise the string
        // is split on a literal pipe (the regex class [|]), so "a.jpg|b.jpg" gives two pages.
        if (TextUtils.isEmpty(readerInfo.getCoverImg()) || readerInfo.getCoverImg().equals("null")) {
            lmBanners.setVisibility(View.GONE);
        } else {
            lmBanners.setVisibility(View.VISIBLE);
            ArrayList<String> pictures = new ArrayList<String>();
            pictures.addAll(Arrays.asList(readerInfo.getCoverImg().split("[|]")));
            //设置图片资源
            lmBanners.setAdapter(new DynamicImageAdapter(getContext(), new DynamicImageAdapter.BannerItemOnClickListener() {
                @Override
                public void onBannerItemClick(LMBanners lmBanners, Context context, int position, String s) {
                    // Each tap on any banner page toggles the description: the first tap hides it
                    // and the next shows it again.
                    hideDescFlag[0] = !hideDescFlag[0];
                    FindReadFriendRecyclerViewHolder.this.descText.setVisibility(hideDescFlag[0] ? View.GONE : View.VISIBLE);
                }
            }), pictures);
        }

        this.descText.setText(readerInfo.getDesc());
        // The description is made visible on every bind, so one hidden by a banner tap on an
        // earlier post does not stay hidden in a recycled row.
        this.descText.setVisibility(View.VISIBLE);
        //加载头像
        GlideImageLoader.display(readerInfo.getHeadpic(), headImage);

        String voicetime = readerInfo.getVoiceTime();
        // Integer.valueOf throws NumberFormatException when the voice time is null or not a whole
        // number. The countdown then starts from the full length.
        totalTime = Integer.valueOf(voicetime);
        remainingTime = totalTime;

        nicknameText.setText(readerInfo.getNickName());
        // A voice time of 75 is shown as 01:15.
        timeText.setText(formatTime(remainingTime));

        audioLink = readerInfo.getAudioLink();
        listenerRef = new WeakReference<OnListItemClickListener>(onListItemClickListener);
        this.readerInfo = readerInfo;

        commentCountText.setText(String.valueOf(readerInfo.getCommentNum()));
        praiseCountText.setText(String.valueOf(readerInfo.getApprovalNum()));
        // A liked post gets the warning color and the filled praise icon; otherwise the text_72
        // color and the black icon are used.
        if (mode.equals("2")) {
            praiseCountText.setTextColor(
                readerInfo.isAgree() ? Utils.getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_warning) :
                    Utils.getContext().getResources().getColor(com.dravitro.imsdk.R.color.text_72));
            praiseIcon.setImageResource(
                readerInfo.isAgree() ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        } else {
            praiseCountText.setTextColor(
                readerInfo.isAgree() ? Utils.getContext().getResources().getColor(com.dravitro.imsdk.R.color.color_warning) :
                    Utils.getContext().getResources().getColor(com.dravitro.imsdk.R.color.text_72));
            praiseIcon.setImageResource(
                readerInfo.isAgree() ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        }

        // Each book field is set only when non-empty, and cleared otherwise, so a recycled holder
        // does not keep the previous post's value.
        if (!TextUtils.isEmpty(readerInfo.getBookCoverImg())) {
            GlideImageLoader.display(readerInfo.getBookCoverImg(), bookCoverImage);
        } else {
            bookCoverImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(readerInfo.getBookName())) {
            bookNameText.setText(readerInfo.getBookName());
        } else {
            bookNameText.setText("");
        }
        if (!TextUtils.isEmpty(readerInfo.getAuthor())) {
            authorText.setText(readerInfo.getAuthor());
        } else {
            authorText.setText("");
        }
        if (!TextUtils.isEmpty(readerInfo.getTypeName())) {
            typeNameText.setText(readerInfo.getTypeName());
        } else {
            typeNameText.setText("");
        }
    }

    /**
     * Formats seconds as mm:ss, zero-padding each part to two digits. For example, 125 gives
     * minutes 2 and seconds 5, so "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    private String formatTime(int time) {
        int minutes = time / 60;
        String texts = "";
        if (minutes < 10) {
            texts += "0";
        }
        texts += minutes + ":";
        int second = time % 60;
        if (second < 10) {
            texts += "0";
        }
        texts += second;
        return texts;
    }

    /**
     * Routes each click by view id to a listener callback through listenerRef. The more and delete
     * icons share onListMoreClick, and the detail icon and the book area both call
     * onListBookDetailClick. The praise icon starts its bounce animation before reporting the
     * click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                listenerRef.get().onListShareClick(readerInfo);
                break;
            case R.id.iv_head:
                listenerRef.get().onListHeadClick(readerInfo);
                break;
            case R.id.iv_more:
            case com.dravitro.imsdk.R.id.iv_delete:
                listenerRef.get().onListMoreClick(readerInfo, getAdapterPosition());
                break;
            case R.id.rl_book_root:
                listenerRef.get().onListBookDetailClick(readerInfo);
                break;
            case R.id.iv_praise:
                playPraiseAnimation();
                listenerRef.get().onListPraiseClick(readerInfo, getAdapterPosition());
                break;
            case R.id.ic_comment:
                listenerRef.get().onListCommentClick(readerInfo, getAdapterPosition());
                break;
            case R.id.iv_detail:
                listenerRef.get().onListBookDetailClick(readerInfo);
                break;
            default:
                break;
        }
    }

    /**
     * The handlers must exist before mediaPlayer.play, because onPrepared sends straight to
     * mainHandler.
     */
    public void play() {
        initHandlers();
        mediaPlayer.play(audioLink, this, this);
        mediaPlayer.setOnConflictErrorListener(this);
    }

    /**
     * Ends the tick loop by quitting the worker looper and dropping pending messages on both
     * handlers, so no queued tick touches the row afterwards. Both fields end up null, so
     * initHandlers builds a fresh mainHandler on the next play.
     */
    private void releaseHandlers() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        if (threadHandler != null) {
            threadHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            threadHandler = null;
        }
    }

    /**
     * Starts playback and fires the first tick at once. The bar's max becomes the voice time times
     * 1000 (30 becomes 30000), which is the scale that mediaPlayer.getCurrDuration() is set
     * against on each tick.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
        }
        mainHandler.sendEmptyMessage(MSG_PLAY_PROGRESS);
        progressBar.setMax(totalTime * 1000);
    }

    /**
     * On completion, pauses the shared player, empties the bar, redraws the time label and ends
     * the tick loop, then calls onListPlayComplete.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mediaPlayer.pause();
        progressBar.setProgress(0);
        timeText.setText(formatTime(remainingTime));
        releaseHandlers();
        listenerRef.get().onListPlayComplete();
    }

    /**
     * Builds the two-handler tick loop. The worker handler only forwards MSG_PLAY_PROGRESS to the
     * main handler. The main handler counts down and, while the player still reports isPlaying(),
     * posts MSG_PLAY_TICK back to the worker with a one-second delay. The loop therefore ends by
     * itself once playback stops.
     */
    private void initHandlers() {
        // A new worker thread is started on every play(); one left from an earlier play is quit
        // first.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("FindReadFriendAdapter");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper()) {
            // 子线程，转发给主线程更新
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The field is read into a local because releaseHandlers, running on the main
                // thread, can null it while this code runs on the worker thread.
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_PLAY_PROGRESS);
                }
            }
        };

        // Created only when absent. releaseHandlers leaves it null, so every play after a release
        // gets a new handler on the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                // 主界面更新ui（主线程）
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // Decrements once per tick and clamps at zero. For a 3-second clip, the tick
                    // from onPrepared shows 00:02, the next ones 00:01 and 00:00, and any further
                    // tick stays at 00:00.
                    remainingTime--;
                    if (remainingTime < 0) {
                        remainingTime = 0;
                    }
                    timeText.setText(formatTime(remainingTime));
                    // The bar follows the player's reported position, while the label follows the
                    // tick count.
                    progressBar.setProgress(mediaPlayer.getCurrDuration());
                    if (mediaPlayer.isPlaying()) {
                        threadHandler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 1000);
                    }
                }
            };
        }
    }

    /**
     * Conflict-error callback. It restores the full length before releasing the handlers and
     * pausing, so the label again shows the whole clip (75 gives 01:15) and the bar is empty.
     */
    @Override
    public void onConflictError(int errorType) {
        remainingTime = totalTime;
        releaseHandlers();
        mediaPlayer.pause();
        progressBar.setProgress(0);
        timeText.setText(formatTime(remainingTime));
    }

    @Override
    public void onPauseListener() {

    }

    /**
     * A two-stage bounce on the praise icon, scaled around its center: 0.7 to 1.2 over 250 ms,
     * then, when that ends, 0.8 to 1.0 over 200 ms, which leaves the icon at normal size.
     */
    private void playPraiseAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
            0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                praiseIcon.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        praiseIcon.startAnimation(scaleAnimation);
    }

    /**
     * Callbacks for the row's actions. The ones that take a position get getAdapterPosition() at
     * click time, which RecyclerView reports as NO_POSITION (-1) for a row that is being removed.
     */
    public interface OnListItemClickListener {
        void onListCommentClick(ReaderInfo readerInfo, int position);

        void onListShareClick(ReaderInfo readerInfo);

        void onListHeadClick(ReaderInfo readerInfo);

        void onListBookDetailClick(ReaderInfo readerInfo);

        void onListMoreClick(ReaderInfo readerInfo, int position);

        void onListPraiseClick(ReaderInfo readerInfo, int position);

        void onListPlayComplete();
    }
}
