/*
 * Binds one club dynamic-feed entry to a list row and plays its voice clip. setData fills the
 * author, counters, images and text. The list type chosen at construction decides which bottom
 * actions show and whether likes, pictures and audio respond to taps; bindContent handles the
 * expandable text and the audio block. Audio runs through the MediaPlayerUtil passed in: play()
 * starts, switches or pauses it, the player calls back onPrepared, onCompletion, onConflictError
 * or onPauseListener, and a HandlerThread plus a main-thread Handler tick the remaining-seconds
 * label once a second while playing. Taps go to ClubDynamicItemClickListener with currentEntity
 * and the data position.
 */
package com.telvavex.mkyd.ui.circle.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyGridView;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.ClubDynamicAdapter;
import com.telvavex.mkyd.ui.circle.adapter.ClubDynamicGridAdapter;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class ClubDynamicViewHolder extends BaseViewHolder<DynamicListResponse.ListEntity> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayerUtil.ConflictErrorListener {
    /**
     * Message codes for the two handlers; neither handler reads msg.what, so the values only label
     * the messages.
     */
    private static final int MSG_TICK = 280;
    private static final int MSG_SCHEDULE_TICK = 281;

    /**
     * Ticks handled since play() last started; the tick seen while the count is 0 starts the
     * microphone step animation.
     */
    int tickCount;
    /**
     * Frame animation taken from playImage's background in startStepAnimation, kept so
     * resetPlayback can stop it.
     */
    AnimationDrawable stepAnimation;

    /**
     * Entity from the last setData; the click listeners are set once in the constructor and read
     * this field, so they act on whatever item the recycled row currently shows.
     */
    private DynamicListResponse.ListEntity currentEntity;
    private ClubDynamicItemClickListener itemClickListener;
    /**
     * One of the ClubDynamicAdapter TYPE_ constants, fixed for the holder's life; it selects the
     * bottom actions and which taps are live.
     */
    private String listType;

    View topLine;
    LinearLayout bottomLayout;
    LinearLayout userInfoLayout;
    ImageView headImage;
    ImageView identifyImage;
    ImageView sexImage;
    TextView nameText;
    TextView timeText;
    TextView readNumText;
    ExpandableTextView contentText;
    TextView postTitleText;
    TextView postContentText;
    RelativeLayout readingLayout;
    TextView readTimeText;
    ImageView playImage;

    ImageView stateImage;
    ImageView singlePicImage;
    MyGridView picGrid;
    LinearLayout goodCommentLayout;

    ImageView likeImage;
    ImageView commentImage;
    TextView likeText;
    TextView commentText;
    LinearLayout bottomLeftLayout;
    LinearLayout bottomRightLayout;
    TextView bottomLeftText;
    TextView bottomRightText;
    View bottomLine;
    AlphaAnimation alphaAnimation;
    RotateAnimation rotateAnimation;

    /**
     * Set by onPauseListener and cleared by play(); onPrepared only starts the player while it is
     * false, so a pause during preparation keeps the clip silent.
     */
    private boolean paused;
    /**
     * Seconds shown in readTimeText; reset to voiceTime on each play and conflict, decremented
     * once per tick and clamped at 0.
     */
    private int remainingSeconds;
    /**
     * Runs on handlerThread and only relays each delayed tick back to mainHandler.
     */
    private Handler workerHandler;
    /**
     * Main-looper handler that updates the countdown label and schedules the next tick through
     * workerHandler while the player is playing.
     */
    private Handler mainHandler;
    private int voiceTime;
    private String audioLink;
    private HandlerThread handlerThread;
    /**
     * Player passed in by the caller; its stored position tells play() whether this row is the one
     * currently playing.
     */
    private MediaPlayerUtil playerUtil;

    /**
     * Inflates item_club_dynamic, looks up the views and registers this holder as their click
     * handler; the like views are wired here, and setData later removes or re-adds those listeners
     * depending on listType.
     */
    public ClubDynamicViewHolder(ViewGroup parent, String type, final ClubDynamicItemClickListener listener, MediaPlayerUtil util) {
        super(parent, R.layout.item_club_dynamic);
        this.itemClickListener = listener;
        this.playerUtil = util;
        this.listType = type;
        topLine = $(R.id.v_line);

        bottomLayout=(LinearLayout)$(com.dravitro.imsdk.R.id.ll_bottom);
        userInfoLayout = $(R.id.ll_user_info);
        headImage = $(R.id.img_head);
        identifyImage = $(R.id.img_identify);
        sexImage = $(R.id.img_sex);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        readNumText = $(R.id.t_read_num);
        contentText = $(com.dravitro.imsdk.R.id.t_content);
        postTitleText = $(R.id.t_post_title);
        postContentText = $(R.id.t_post_content);
        readingLayout = $(R.id.rl_reading);
        readTimeText = $(R.id.t_read_time);
        playImage = $(R.id.img_play);
        stateImage = $(R.id.img_state);
        singlePicImage = $(R.id.img_single_pic);
        picGrid = $(R.id.grid_pic);
        goodCommentLayout = $(R.id.ll_good_and_comment);
        likeImage = $(R.id.img_like);
        commentImage = $(R.id.img_comment);
        likeText = $(R.id.t_like);
        commentText = $(R.id.t_comment);
        bottomLeftLayout = $(R.id.ll_bottom_left);
        bottomRightLayout = $(R.id.ll_bottom_right);
        bottomLeftText = $(R.id.t_bottom_left);
        bottomRightText = $(R.id.t_bottom_right);
        bottomLine = $(R.id.v_bottom_line);
        headImage.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        likeText.setOnClickListener(this);
        // Loaded once per holder and reused for every playback; the casts require these anim
        // resources to be an alpha and a rotate animation.
        alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), com.dravitro.imsdk.R.anim.anim_play_alpha);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), com.dravitro.imsdk.R.anim.anim_play_rotate);
        // A tap anywhere else on the row opens the detail with isLike false; with a null listener
        // the tap does nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.detailClick(currentEntity, getDataPosition(), false);
            }
        });
    }

    /**
     * Fills the views for the entity. Because rows are recycled, visibility is set explicitly in
     * each branch, while the time, name and head image are left as they were when creatdate,
     * nickName or headPic is empty.
     */
    @Override
    public void setData(final DynamicListResponse.ListEntity item) {
        currentEntity = item;
        // praiseStatus 1 means liked and gets the main-tone icon and colour; any other value shows
        // the black icon and secondary text colour.
        likeImage.setImageResource(item.praiseStatus == 1 ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeText.setTextColor(item.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        commentText.setText(Utils.formatNum2TenThousand(item.commenttimes));
        likeText.setText(Utils.formatNum2TenThousand(item.praisetimes));
        readNumText.setText(item.readNum + "阅读");
        // Only "1" picks the male icon; any other value, null included, shows the female icon.
        if ("1".equals(item.sex)) {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
        } else {
            sexImage.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
        }
        // identifyFlag "1" hides the badge and any other value shows it; both branches set the
        // relative time the same way.
        if ("1".equals(item.identifyFlag)) {
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.creatdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(item.creatdate));
            }
        } else {
            identifyImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.creatdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(item.creatdate));
            }
        }
        if (!TextUtils.isEmpty(item.headPic))
            GlideImageLoader.loadImageToHeader(item.headPic, headImage);
        if (!TextUtils.isEmpty(item.nickName))
            nameText.setText(item.nickName);
        // A listType matching none of the cases leaves the bottom bar and the like listeners as
        // they were.
        switch (listType){
            case ClubDynamicAdapter.TYPE_CLUB_MANAGE_ALL:
                // Manage lists clear the like listeners so likes can't be toggled there; the
                // bottom bar offers recommend and delete actions.
                likeImage.setOnClickListener(null);
                likeText.setOnClickListener(null);
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                // isClubRecommend "2" marks an already recommended post, so the left action offers
                // to undo it; the field must be non-null here because equals is called on it.
                if(item.isClubRecommend.equals("2")){
                    bottomLeftText.setText("取消推荐");
                }else{
                    bottomLeftText.setText("设为推荐");
                }
                bottomRightText.setText("删除");
                break;
            case ClubDynamicAdapter.TYPE_CLUB_MANAGE_RECOMMEND:
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                likeImage.setOnClickListener(null);
                likeText.setOnClickListener(null);
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                bottomRightText.setText("取消推荐");
                break;
            // The send list keeps the like listeners set in the constructor and offers only the
            // right-hand action.
            case ClubDynamicAdapter.TYPE_CLUB_SEND:
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                bottomRightText.setText("发到BB墙");
                break;
            // The public feed lists hide the bottom bar and top divider and keep likes clickable.
            case ClubDynamicAdapter.TYPE_CLUB_ALL:
            case ClubDynamicAdapter.TYPE_CLUB_RECOMMEND:
                likeImage.setOnClickListener(this);
                likeText.setOnClickListener(this);
                bottomLayout.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                break;
        }
        // A missing img, or the literal text "null", hides both picture views.
        if (!TextUtils.isEmpty(item.img) && !item.img.equals("null")) {
            List<String> imgList = new ArrayList<>();
            // URLs are joined by '|'; the character class makes split treat the pipe literally, so
            // "a.jpg|b.jpg" yields two entries.
            imgList.addAll(Arrays.asList(item.img.split("[|]")));
            final ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Each URL serves as both the thumbnail and the full-size image.
            for (int i = 0, len = imgList.size(); i < len; i++) {
                //缩略图
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgList.get(i));
                //大图url地址
                info.setBigImageUrl(imgList.get(i));
                imageInfo.add(info);
            }
            // Exactly one URL uses singlePicImage; two or more use the grid.
            if (imageInfo.size() == 1) {//单张图片展示
                String imageUrl =  imageInfo.get(0).thumbnailUrl;
                // A GIF thumbnail is swapped for the PNG form from Utils.replaceGIFtoPNG before
                // loading; the viewer on tap still gets the original bigImageUrl.
                if(Utils.isGif(imageUrl)){
                    imageUrl= Utils.replaceGIFtoPNG(imageUrl);
                }
                GlideImageLoader.loadDynamicDefaultImage(imageUrl, singlePicImage);
                singlePicImage.setVisibility(View.VISIBLE);
                // Only the public and send lists attach a viewer to the single picture; manage
                // lists attach none here.
                switch (listType) {
                    case ClubDynamicAdapter.TYPE_CLUB_RECOMMEND:
                    case ClubDynamicAdapter.TYPE_CLUB_ALL:
                    case ClubDynamicAdapter.TYPE_CLUB_SEND:
                        singlePicImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> imgList=new ArrayList<>();
                                for(ImageInfo info:imageInfo){
                                    imgList.add(info.bigImageUrl);
                                }
                                String[] imgTemp=imgList.toArray(new String[0]);
                                Diooto diooto = new Diooto(getContext());
                                diooto.indicatorVisibility(View.GONE)
                                        .urls(imgTemp)
                                        .type(DiootoConfig.PHOTO)
                                        .immersive(true).position(0)//指定图片索引为0
                                        .start();
                            }
                        });
                        break;
                }
                picGrid.setVisibility(View.GONE);
            } else {//多张网格展示
                singlePicImage.setVisibility(View.GONE);
                picGrid.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every bind and set on the grid, then its list is
                // cleared and filled with this entity's images.
                ClubDynamicGridAdapter adapter = new ClubDynamicGridAdapter(getContext());
                picGrid.setAdapter(adapter);
                adapter.getList().clear();
                adapter.getList().addAll(imageInfo);
                switch (listType) {
                    case ClubDynamicAdapter.TYPE_CLUB_RECOMMEND:
                    case ClubDynamicAdapter.TYPE_CLUB_ALL:
                    case ClubDynamicAdapter.TYPE_CLUB_SEND:
                        // The tapped grid position becomes the viewer's start index, so tapping
                        // the third of five pictures opens at index 2.
                        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<String> imgList=new ArrayList<>();
                                for(ImageInfo info:imageInfo){
                                    imgList.add(info.bigImageUrl);
                                }
                                String[] imgTemp=imgList.toArray(new String[0]);
                                Diooto diooto = new Diooto(getContext());
                                diooto.indicatorVisibility(View.GONE)
                                        .urls(imgTemp)
                                        .type(DiootoConfig.PHOTO)
                                        .immersive(true).position(position)//指定图片索引为点击位置
                                        .start();
                            }
                        });
                        break;
                    // Manage lists attach no viewer to grid taps here.
                    case ClubDynamicAdapter.TYPE_CLUB_MANAGE_ALL:
                    case ClubDynamicAdapter.TYPE_CLUB_MANAGE_RECOMMEND:
                        break;
                }

            }
        } else {
            singlePicImage.setVisibility(View.GONE);
            picGrid.setVisibility(View.GONE);
        }

        // bigType "3" is a post: title and body go into plain text views and the expandable text
        // and audio block are hidden; other types go through bindContent.
        if ("3".equals(item.bigType)) {//帖子
            contentText.setVisibility(View.GONE);
            readingLayout.setVisibility(View.GONE);
            postContentText.setVisibility(View.VISIBLE);
            postTitleText.setVisibility(View.VISIBLE);
            postTitleText.setText(item.posttitle);
            postContentText.setText(item.content);
        } else {
            postContentText.setVisibility(View.GONE);
            postTitleText.setVisibility(View.GONE);
            bindContent(item);
        }

    }

    /**
     * Shows the expandable text when content is non-empty and the audio block when bigType is "2",
     * storing the clip's duration and link in the fields play() reads.
     */
    private void bindContent(final DynamicListResponse.ListEntity item) {
        if (!TextUtils.isEmpty(item.content)) {
            contentText.bind(item);
            // Line breaks are normalised by Utils.replaceAllEnterToLineFee before display.
            contentText.setContent(Utils.replaceAllEnterToLineFee(item.content));
            contentText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    // Every link tap is reported, but only topic links open a search for the
                    // tapped topic text.
                    ReportShareEventUtils.reportDynamicTopicClick(getContext(), item.dynamicid, content);
                    switch (type) {
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(getContext(), content, 1);
                            break;
                    }
                }
            });
            contentText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType type) {
                    // Both statuses are reported; only STATUS_OTHERS also opens the detail, with
                    // isLike false.
                    switch (type) {
                        case STATUS_EXPAND:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), item.dynamicid);
                            break;
                        case STATUS_OTHERS:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), item.dynamicid);
                            if (itemClickListener != null) {
                                itemClickListener.detailClick(item, getDataPosition(), false);
                            }
                            break;
                    }
                }
            });
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        if ("2".equals(item.bigType)) {//音频
            readingLayout.setVisibility(View.VISIBLE);
            // For example voiceTime 12 shows "12s", and remainingSeconds starts from the same
            // value so the countdown begins there.
            readTimeText.setText(item.voiceTime + "s");
            voiceTime = item.voiceTime;
            remainingSeconds = item.voiceTime;
            audioLink = item.audioLink;
            // Public and send lists make the block start playback on tap; manage lists attach no
            // listener here.
            switch (listType) {
                case ClubDynamicAdapter.TYPE_CLUB_RECOMMEND:
                case ClubDynamicAdapter.TYPE_CLUB_ALL:
                case ClubDynamicAdapter.TYPE_CLUB_SEND:
                    readingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            play();
                        }
                    });
                    break;
                case ClubDynamicAdapter.TYPE_CLUB_MANAGE_ALL:
                case ClubDynamicAdapter.TYPE_CLUB_MANAGE_RECOMMEND:
                    break;
            }
        } else {
            readingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts, switches or pauses this row's clip. The loading icon spins and the counters reset
     * first. When nothing plays, or another row does, the player's stored position goes to
     * onConflict, a new countdown is built, the clip starts with this holder as both listener
     * arguments, and this row's position is recorded; when this row is the one playing, the call
     * pauses it.
     */
    public void play() {
        stateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_loading);
        stateImage.startAnimation(rotateAnimation);
        paused = false;
        tickCount = 0;
        remainingSeconds = voiceTime;

        //播放音频
        if (!playerUtil.isPlaying()) {
            // onConflict receives the previously stored position before setPosition replaces it,
            // so it refers to the row that played before.
            playerUtil.onConflict(playerUtil.getPosition());
            startCountdown();
            playerUtil.play(audioLink, this, this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(getDataPosition());
        } else {
            // isPlaying is already known to be true here; the position comparison chooses between
            // switching rows and pausing this one.
            if (playerUtil.isPlaying() && playerUtil.getPosition() != getDataPosition()) {
                playerUtil.onConflict(playerUtil.getPosition());
                startCountdown();
                playerUtil.play(audioLink, this, this);
                playerUtil.setOnConflictErrorListener(this);
                playerUtil.setPosition(getDataPosition());
            } else if (playerUtil.isPlaying() && playerUtil.getPosition() == getDataPosition()) {
                playerUtil.pause();
            }
        }
    }

    /**
     * 重置所有动画效果并停止计时
     */
    private void resetPlayback() {
        // Undoes what play() and startCountdown set up; afterwards the thread is quit and both
        // handlers are null, so the next play builds new ones.
        resetPlayIcon();
        //重置话筒动画
        if (stepAnimation != null) {
            if (stepAnimation.isRunning()) {
                stepAnimation.stop();
            }
        }
        // playImage goes back hidden with the static third-step icon and no background, which
        // drops the AnimationDrawable.
        if (playImage != null) {
            playImage.setVisibility(View.GONE);
            playImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_step3);
            playImage.setBackgroundResource(0);
        }
        //重置音频播放动画
        if (alphaAnimation != null) {
            readingLayout.clearAnimation();
        }
        //停止HandlerThread
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        // Queued ticks are removed from both handlers before they are dropped; startCountdown
        // creates both, so mainHandler is set whenever workerHandler is.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workerHandler = null;
        }
    }

    /**
     * Restores the white microphone icon and stops the loading spin started in play().
     */
    private void resetPlayIcon() {
        stateImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_mic_white);
        if (rotateAnimation != null) {
            stateImage.clearAnimation();
        }
    }

    /**
     * 创建每秒更新剩余时长的HandlerThread和Handler
     */
    private void startCountdown() {
        // Creates the tick thread and workerHandler. onPrepared sends the first MSG_TICK; the main
        // handler updates the label and, while playing, asks workerHandler for a tick 1000 ms
        // later, which is forwarded back as MSG_TICK. With voiceTime 3 the label reads 2s at once,
        // then 1s, then 0s, and stays at 0s while the clip still plays.
        handlerThread = new HandlerThread("SocialViewHolder");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mainHandler.sendEmptyMessage(MSG_TICK);
            }
        };
        // An existing mainHandler is reused; resetPlayback nulls it, so a fresh one is made after
        // each reset.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (tickCount == 0) {//播放话筒动画
                        startStepAnimation();
                    }
                    tickCount++;
                    remainingSeconds--;
                    // Clamped so a clip running past voiceTime shows 0s rather than a negative
                    // count.
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    readTimeText.setText(remainingSeconds + "s");
                    // Once playback stops no further tick is scheduled, which ends the loop.
                    if (playerUtil.isPlaying()) {
                        workerHandler.sendEmptyMessageDelayed(MSG_SCHEDULE_TICK, 1000);
                    }
                }
            };
        }
    }

    /**
     * Looks up the drawable named icon_mic_step followed by the step number at run time;
     * getIdentifier returns 0 when no such drawable exists.
     */
    private void showMicStep(int step) {
        playImage.setVisibility(View.VISIBLE);
        int stepResId = getContext().getResources().getIdentifier("icon_mic_step" + step, "drawable", getContext().getPackageName());
        playImage.setImageResource(stepResId);
    }

    /**
     * Clears the image source so the background shows, then starts background_mic_step, which must
     * be an animation-list because the background is cast to AnimationDrawable.
     */
    private void startStepAnimation() {
        playImage.setVisibility(View.VISIBLE);
        playImage.setImageResource(0);
        playImage.setBackgroundResource(R.drawable.background_mic_step);
        stepAnimation = (AnimationDrawable) playImage.getBackground();
        stepAnimation.start();
    }

    /**
     * At the end of the clip the player is paused, the label returns to the full duration and all
     * animations and ticking stop.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playerUtil.pause();
        readTimeText.setText(voiceTime + "s");
        resetPlayback();
    }

    /**
     * Starts playback once prepared unless paused was set meanwhile, swaps the spinning loading
     * icon for the microphone, starts the blinking alpha animation and sends the first tick.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (null != mp && !paused) {
            mp.start();
            resetPlayIcon();
            readingLayout.startAnimation(alphaAnimation);
            mainHandler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * Resets this row when the player reports a conflict: the countdown rewinds to voiceTime,
     * animations and ticks stop, the player is paused and the full duration is shown.
     */
    @Override
    public void onConflictError(int position) {
        remainingSeconds = voiceTime;
        resetPlayback();
        playerUtil.pause();
        readTimeText.setText(remainingSeconds + "s");
    }

    /**
     * Stops animations and ticking and sets paused so a pending onPrepared won't start the clip,
     * then shows the full duration again.
     */
    @Override
    public void onPauseListener() {
        resetPlayback();
        paused = true;
        if (alphaAnimation != null) {
            readingLayout.clearAnimation();
        }
        readTimeText.setText(voiceTime + "s");
    }

    /**
     * Routes each registered view to its listener method: avatar and user-info go to headClick,
     * like icon and text to likeClick; without a listener nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head:
            case R.id.ll_user_info:
                if (itemClickListener != null)
                    itemClickListener.headClick(currentEntity);
                break;
            case R.id.img_like:
            case R.id.t_like:
                if (itemClickListener != null)
                    itemClickListener.likeClick(currentEntity, getDataPosition());
                break;
            case R.id.ll_bottom_left:
                if (itemClickListener != null)
                    itemClickListener.bottomLeftClick(currentEntity, getDataPosition());
                break;
            case R.id.ll_bottom_right:
                if (itemClickListener != null)
                    itemClickListener.bottomRightClick(currentEntity, getDataPosition());
                break;
        }
    }

    /**
     * Callbacks for row taps; each passes the bound entity, and all but headClick also pass its
     * data position.
     */
    public interface ClubDynamicItemClickListener {
        void likeClick(DynamicListResponse.ListEntity item, int position);

        void headClick(DynamicListResponse.ListEntity item);
        void bottomLeftClick(DynamicListResponse.ListEntity item,int position);
        void bottomRightClick(DynamicListResponse.ListEntity item,int position);
        void detailClick(DynamicListResponse.ListEntity item, int position, boolean isLike);
    }
}
