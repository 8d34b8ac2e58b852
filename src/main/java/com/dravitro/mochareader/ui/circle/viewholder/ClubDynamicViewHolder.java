/*
 * Binds one club feed entry into a list row: the author's avatar, name and relative time, the read
 * count, the like and comment counts, a text, post or voice body, and either one picture or a
 * picture grid. The list-type string passed to the constructor decides which bottom actions are
 * shown, whether likes react to taps, and whether pictures and voice clips respond at all. Voice
 * playback goes through a MediaPlayerUtil supplied by the caller. play() starts a worker
 * HandlerThread and a main-thread Handler that pass messages back and forth to count the clip down
 * once a second. The player callbacks and stopPlayback() then tear that machinery down again. Taps
 * are forwarded to ClubDynamicItemClickListener together with the currently bound entity and its
 * data position.
 */
package com.dravitro.mochareader.ui.circle.viewholder;

import android.app.Activity;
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
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyGridView;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.ClubDynamicGridAdapter;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

/**
 * @description 俱乐部动态列表ViewHolder
 */
public class ClubDynamicViewHolder extends BaseViewHolder<DynamicListResponse.ListEntity> implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayerUtil.ConflictErrorListener {

    /**
     * Labels for the two handler messages; neither handleMessage reads msg.what, so the values
     * only tag messages, and removeCallbacksAndMessages(null) clears them whatever they are.
     */
    private final static int MSG_PLAY_PROGRESS = 0x118;
    private final static int MSG_COUNTDOWN_TICK = 0x119;
    /**
     * Last entity given to setData; the click handlers read it at tap time, so a recycled row
     * reports the data it currently shows.
     */
    private DynamicListResponse.ListEntity currentEntity;
    View topLine;
    LinearLayout bottomLayout;
    LinearLayout userInfoLayout;
    ImageView headImage;
    ImageView identifyImage;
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
    private ClubDynamicItemClickListener itemClickListener;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Seconds left in the countdown shown in readTimeText; play() and onConflictError reset it to
     * totalSeconds, and the UI handler never lets it drop below zero.
     */
    private int remainingSeconds;
    private int totalSeconds;
    /**
     * Set by bindContent for voice entries only; play() hands it to the player.
     */
    private String audioUrl;
    /**
     * Switched on in setData and bindContent, so it must be non-null; only the five type strings
     * listed there change the row.
     */
    private String listType;
    /**
     * Set by onPauseListener and cleared by play(); onPrepared starts the clip only while it is
     * false, so a pause that lands before preparation finishes keeps the clip silent.
     */
    private boolean paused;
    /**
     * 录音的控制
     */
    private Handler workerHandler;//定时器计时
    /**
     * Main-thread half of the countdown; created lazily in startTimer and set to null in
     * stopPlayback.
     */
    private Handler uiHandler;
    private HandlerThread handlerThread;
    /**
     * Countdown ticks handled since the last play(); the tick that sees zero starts the mic frame
     * animation.
     */
    int i;
    /**
     * 播放器显示动画
     */
    AnimationDrawable voiceAnimation;

    /**
     * 渐渐出现动画
     */
    AlphaAnimation alphaAnim;

    /**
     * 俱乐部动态item点击接口
     */
    public interface ClubDynamicItemClickListener {
        /**
         * 头部点击事件
         *
         * @param entity 动态数据
         */
        void headClick(DynamicListResponse.ListEntity entity);

        /**
         * 点赞点击事件
         *
         * @param entity 动态数据
         * @param index  位置
         */
        void likeClick(DynamicListResponse.ListEntity entity, int index);

        /**
         * 详情点击事件
         *
         * @param entity              动态数据
         * @param index               位置
         * @param isJumpToCommentList 是否跳转至评论列表
         */
        void detailClick(DynamicListResponse.ListEntity entity, int index, boolean isJumpToCommentList);

        /**
         * 左边文本点击事件
         * <p>
         * 推荐
         *
         * @param entity 动态数据
         * @param index  位置
         */
        void bottomLeftClick(DynamicListResponse.ListEntity entity, int index);

        /**
         * 右边文本点击事件
         * <p>
         * 删除/取消推荐/发到BB墙
         *
         * @param entity 动态数据
         * @param index  位置
         */
        void bottomRightClick(DynamicListResponse.ListEntity entity, int index);
    }

    /**
     * 旋转动画
     */
    RotateAnimation rotateAnim;

    /**
     * The MediaPlayerUtil comes from the caller, and play() compares its stored position with this
     * row's data position to tell whether the clip already playing belongs to this row.
     */
    public ClubDynamicViewHolder(ViewGroup parent, String type, ClubDynamicItemClickListener clickListener, MediaPlayerUtil mediaPlayerUtil) {
        super(parent, R.layout.item_club_dynamic);
        itemClickListener = clickListener;
        this.mediaPlayerUtil = mediaPlayerUtil;
        listType = type;
        topLine = $(R.id.v_line);
        bottomLayout = $(R.id.ll_bottom);
        userInfoLayout = $(R.id.ll_user_info);
        headImage = $(R.id.img_head);
        identifyImage = $(R.id.img_identify);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        readNumText = $(R.id.t_read_num);
        contentText = $(R.id.t_content);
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
        //头部点击
        headImage.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        //俱乐部动态页底部具体逻辑处理
        bottomLeftLayout.setOnClickListener(this);
        bottomRightLayout.setOnClickListener(this);
        //俱乐部动态页互动事件
        likeImage.setOnClickListener(this);
        // Like taps are registered here; setData clears them for the two management list types and
        // leaves them as they are for type_club_send.
        likeText.setOnClickListener(this);

        //渐渐出现动画
        alphaAnim = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_alpha);
        //旋转动画
        rotateAnim = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_rotate);

        // A tap anywhere on the row opens the detail without jumping to the comment list, using
        // the constructor's listener and whichever entity is bound at tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.detailClick(currentEntity, getDataPosition(), false);
                }
            }
        });
    }

    /**
     * 绑定数据事件
     *
     * @param entity 单个动态数据
     */
    @Override
    public void setData(final DynamicListResponse.ListEntity entity) {
        currentEntity = entity;

        // Only praiseStatus 1 counts as liked; any other value gets the unliked icon and text
        // colour.
        likeImage.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeText.setTextColor(entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        commentText.setText(Utils.formatNum2TenThousand(entity.commenttimes));
        likeText.setText(Utils.formatNum2TenThousand(entity.praisetimes));

        //阅读量显示
        readNumText.setText(entity.readNum + "阅读");

        //是否是验证用户
        if ("1".equals(entity.identifyFlag)) {//1-普通用户
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.creatdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
            }
        } else {
            identifyImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.creatdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
            }
        }
        if (!TextUtils.isEmpty(entity.headPic)) {
            GlideImageLoader.loadImageToHeader(entity.headPic, headImage);
        }
        if (!TextUtils.isEmpty(entity.nickName)) {
            nameText.setText(entity.nickName);
        }
        // Per list type: the plain club lists hide the management bar and keep likes tappable, the
        // management lists show the bar and disable like taps, and the send list shows only the
        // right-hand action.
        switch (listType) {
            case "type_club_all":
            case "type_club_recommend":
                likeImage.setOnClickListener(this);
                likeText.setOnClickListener(this);

                bottomLayout.setVisibility(View.GONE);
                topLine.setVisibility(View.GONE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);

                break;
            case "type_club_manage_all":
                likeImage.setOnClickListener(null);
                likeText.setOnClickListener(null);
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.VISIBLE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                // In the full management list, isClubRecommend "2" means the entry is already
                // recommended, so the left action offers to cancel; the field must be non-null
                // here because equals is called on it.
                if (entity.isClubRecommend.equals("2")) {
                    bottomLeftText.setText("取消推荐");
                } else {
                    bottomLeftText.setText("设为推荐");
                }
                bottomRightText.setText("删除");
                break;
            // The recommended-management list shows only one action, which cancels the
            // recommendation; the left action and the divider are hidden.
            case "type_club_manage_recommend":
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                likeImage.setOnClickListener(null);
                likeText.setOnClickListener(null);
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                bottomRightText.setText("取消推荐");
                break;
            // The send list shows only the right-hand action and does not touch the like
            // listeners.
            case "type_club_send":
                bottomLayout.setVisibility(View.VISIBLE);
                topLine.setVisibility(View.VISIBLE);
                bottomLeftLayout.setVisibility(View.GONE);
                bottomRightLayout.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.GONE);
                bottomRightText.setText("发到BB墙");
                break;
        }

        //图片处理 如果只有一张图
        if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
            ArrayList<String> urlList = new ArrayList<>();
            urlList.addAll(Arrays.asList(entity.img.split("[|]")));
            final ArrayList<ImageInfo> imageInfos = new ArrayList<>();
            // Each URL serves as both the thumbnail and the full-size image.
            for (int i = 0; i < urlList.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(urlList.get(i));
                imageInfo.setBigImageUrl(urlList.get(i));
                imageInfos.add(imageInfo);
            }

            if (imageInfos.size() == 1) {
                // A single GIF is shown through the PNG form of its URL returned by
                // Utils.replaceGIFtoPNG.
                String url = imageInfos.get(0).thumbnailUrl;
                if (Utils.isGif(url)) {
                    url = Utils.replaceGIFtoPNG(url);
                }
                GlideImageLoader.loadDynamicDefaultImage(url, singlePicImage);
                singlePicImage.setVisibility(View.VISIBLE);
                // Only the plain club and send lists make the picture open a preview; the
                // management lists attach no listener.
                switch (listType) {
                    case "type_club_all":
                    case "type_club_recommend":
                    case "type_club_send":
                        singlePicImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The preview list is rebuilt from the captured imageInfos at tap
                                // time and opened at index 0, the only picture.
                                List<LocalMedia> list = new ArrayList<LocalMedia>();
                                for (ImageInfo imageInfo : imageInfos) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(imageInfo.bigImageUrl);
                                    localMedia.setWidth(imageInfo.getImageViewWidth());
                                    localMedia.setHeight(imageInfo.getImageViewHeight());
                                    list.add(localMedia);
                                }
                                PicturePreviewActivity.startActivity((Activity) getContext(), 0, list);
                            }
                        });
                        break;
                    case "type_club_manage_all":
                    case "type_club_manage_recommend":
                        break;
                }
                picGrid.setVisibility(View.GONE);
            } else {
                singlePicImage.setVisibility(View.GONE);
                picGrid.setVisibility(View.VISIBLE);

                // A new adapter is created on every bind, so the grid gets an adapter holding only
                // this entry's images.
                ClubDynamicGridAdapter gridAdapter = new ClubDynamicGridAdapter(getContext());
                picGrid.setAdapter(gridAdapter);
                gridAdapter.getList().clear();
                gridAdapter.getList().addAll(imageInfos);

                switch (listType) {
                    case "type_club_all":
                    case "type_club_recommend":
                    case "type_club_send":
                        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<LocalMedia> list = new ArrayList<LocalMedia>();
                                for (ImageInfo imageInfo : imageInfos) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(imageInfo.bigImageUrl);
                                    localMedia.setWidth(imageInfo.getImageViewWidth());
                                    localMedia.setHeight(imageInfo.getImageViewHeight());
                                    list.add(localMedia);
                                }
                                // Opens the preview at the tapped cell's position, with every
                                // image of the entry available to page through.
                                PicturePreviewActivity.startActivity((Activity) getContext(), position, list);
                            }
                        });
                        break;
                    case "type_club_manage_all":
                    case "type_club_manage_recommend":
                        break;
                }
            }
        } else {//没有图片
            singlePicImage.setVisibility(View.GONE);
            picGrid.setVisibility(View.GONE);
        }

        // bigType "3" is a post: its title and body go to the plain text views, and the expandable
        // text and voice bar are hidden; every other type goes through bindContent.
        if ("3".equals(entity.bigType)) {   //帖子
            contentText.setVisibility(View.GONE);
            readingLayout.setVisibility(View.GONE);
            postContentText.setVisibility(View.VISIBLE);
            postTitleText.setVisibility(View.VISIBLE);
            postTitleText.setText(entity.posttitle);
            postContentText.setText(entity.content);
        } else {
            postContentText.setVisibility(View.GONE);
            postTitleText.setVisibility(View.GONE);
            bindContent(entity);
        }

    }

    /**
     * 绑定文本类型动态
     *
     * @param entity 动态实体
     */
    private void bindContent(final DynamicListResponse.ListEntity entity) {

        /**
         * 文本类型
         */
        if (!TextUtils.isEmpty(entity.content)) {
            contentText.bind(entity);
            contentText.setContent(entity.content);
            // Every link tap is reported with the entry id and the link text; only topic links
            // also open the search screen with that text, passing 1 as the mode.
            contentText.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    ReportShareEventUtils.reportDynamicTopicClick(getContext(), entity.dynamicid, content);
                    switch (type) {
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(getContext(), content, 1);
                            break;
                    }
                }
            });
            // Both states send the same expand-click report; STATUS_OTHERS also opens the detail
            // page, without jumping to comments.
            contentText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType type) {
                    switch (type) {
                        case STATUS_EXPAND:
                            //上报点击展开文本的单击事件
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), entity.dynamicid);
                            break;
                        case STATUS_OTHERS:
                            //上报点击展开文本的单击事件
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), entity.dynamicid);
                            if (itemClickListener != null) {
                                itemClickListener.detailClick(entity, getDataPosition(), false);
                            }
                            break;
                    }
                }
            });
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        /**
         * 语音类型
         */
        if ("2".equals(entity.bigType)) {
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(entity.voiceTime + "s");
            totalSeconds = entity.voiceTime;
            remainingSeconds = totalSeconds;
            audioUrl = entity.audioLink;
            switch (listType) {
                case "type_club_all":
                case "type_club_recommend":
                case "type_club_send":
                    readingLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            play();
                        }
                    });
                    break;
                case "type_club_manage_all":
                case "type_club_manage_recommend":
                    break;
            }
        } else {
            readingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 播放语音
     */
    public void play() {

        // The spinning loading icon stays until onPrepared calls resetPlayIcon.
        stateImage.setImageResource(R.drawable.icon_mic_loading);
        stateImage.startAnimation(rotateAnim);
        paused = false;
        // Resetting the tick count and the seconds makes a replay count down from the full length
        // and restart the mic animation on its first tick.
        i = 0;
        remainingSeconds = totalSeconds;
        // Three cases: nothing playing, or another row playing, both raise onConflict for the
        // position last recorded and then start this clip; if this row is already playing, the tap
        // pauses it instead.
        if (!mediaPlayerUtil.isPlaying()) {
            mediaPlayerUtil.onConflict(mediaPlayerUtil.getPosition());
            // startTimer runs before play so that uiHandler exists when onPrepared sends the first
            // progress message; setPosition afterwards records this row as the owner.
            startTimer();
            mediaPlayerUtil.play(audioUrl, this, this);
            mediaPlayerUtil.setOnConflictErrorListener(this);
            mediaPlayerUtil.setPosition(getDataPosition());
        } else if (mediaPlayerUtil.isPlaying() && (mediaPlayerUtil.getPosition() != getDataPosition())) {
            mediaPlayerUtil.onConflict(mediaPlayerUtil.getPosition());
            startTimer();
            mediaPlayerUtil.play(audioUrl, this, this);
            mediaPlayerUtil.setOnConflictErrorListener(this);
            mediaPlayerUtil.setPosition(getDataPosition());
        } else if (mediaPlayerUtil.isPlaying() && (mediaPlayerUtil.getPosition() == getDataPosition())) {
            mediaPlayerUtil.pause();
        }

    }

    private void stopPlayback() {
        // Teardown order: restore the static icon, stop the frame animation, hide playImage with a
        // plain frame and no background, stop the fade animation, then end the worker thread and
        // drop the pending messages.
        resetPlayIcon();
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }

        if (playImage != null) {
            playImage.setVisibility(View.GONE);
            playImage.setImageResource(R.drawable.icon_mic_step3);
            playImage.setBackgroundResource(0);
        }

        if (alphaAnim != null) {
            readingLayout.clearAnimation();
        }
        //关闭工作线程
        if (handlerThread != null) {
            // Quitting ends the thread's looper; the next startTimer builds a new thread.
            handlerThread.quit();
            handlerThread = null;
        }
        //清楚工作线程中的信息
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);

            // Both handlers are set to null together, so the next startTimer creates a fresh
            // uiHandler bound to a new worker.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            workerHandler = null;
        }
    }

    /**
     * 恢复播放图标的状态
     */
    private void resetPlayIcon() {
        // Swaps the loading spinner back to the white mic icon and stops its rotation.
        stateImage.setImageResource(R.drawable.icon_mic_white);
        if (rotateAnim != null) {
            stateImage.clearAnimation();
        }
    }

    /**
     * 实现语音播放时的一个倒计时动画
     */
    private void startTimer() {
        //倒计时
        handlerThread = new HandlerThread("SocialViewHolder");
        // Countdown loop: each worker message posts one progress message to the main thread, and
        // each main-thread tick asks the worker for another tick in 1000 ms while the player
        // reports playing. With 3 seconds, the label shows 2s when playback starts, 1s a second
        // later, then 0s, and stays at 0.
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // uiHandler is read when the message arrives, not when this handler is created, so
                // it is built below after this handler.
                uiHandler.sendEmptyMessage(MSG_PLAY_PROGRESS);
            }
        };

        // An existing uiHandler is reused; stopPlayback sets it to null so that a later play gets
        // a new one.
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (i == 0) {
                        startMicAnimation();
                    }
                    i++;
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    readTimeText.setText(remainingSeconds + "s");
                    //播放中则一秒后继续倒计时
                    if (mediaPlayerUtil.isPlaying()) {
                        // Once the player stops playing, no further tick is scheduled, which ends
                        // the loop.
                        workerHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000);
                    }
                }
            };
        }
    }

    /**
     * 显示对应id的录音状态图标
     *
     * @param i 图标序号
     */
    private void showMicStep(int i) {
        // Looks up the drawable named "icon_mic_step" plus the index by name, for example 2 gives
        // icon_mic_step2; getIdentifier returns 0 when no such drawable exists.
        playImage.setVisibility(View.VISIBLE);
        int id = getContext().getResources().getIdentifier("icon_mic_step" + i, "drawable", getContext().getPackageName());
        playImage.setImageResource(id);
    }

    private void startMicAnimation() {
        playImage.setVisibility(View.VISIBLE);
        // The image source is cleared so the animated background frames show through;
        // background_mic_step must be an animation-list, or the cast below fails.
        playImage.setImageResource(0);
        playImage.setBackgroundResource(R.drawable.background_mic_step);

        voiceAnimation = (AnimationDrawable) playImage.getBackground();
        voiceAnimation.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Pauses the player and shows the full duration again, then tears down the timer and
        // animations.
        mediaPlayerUtil.pause();
        //播放完成,重置录音时间
        readTimeText.setText(totalSeconds + "s");
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A pause that arrives before preparation finishes sets paused, so the clip is not
        // started; otherwise the spinner is swapped back, the bar fades in, and the first tick
        // starts the countdown.
        if (mp != null && !paused) {
            mp.start();
            resetPlayIcon();
            readingLayout.startAnimation(alphaAnim);
            uiHandler.sendEmptyMessage(MSG_PLAY_PROGRESS);
        }
    }

    @Override
    public void onConflictError(int endPosition) {
        // Another row took the player, so this row resets its countdown, stops its animations and
        // timer, and shows the full duration again.
        remainingSeconds = totalSeconds;
        stopPlayback();
        mediaPlayerUtil.pause();
        readTimeText.setText(remainingSeconds + "s");
    }

    @Override
    public void onPauseListener() {
        stopPlayback();
        // Set after stopPlayback so that a pending onPrepared for this clip does not start it.
        paused = true;
        //结束渐渐出现透明动画
        if (alphaAnim != null) {
            readingLayout.clearAnimation();
        }
        readTimeText.setText(totalSeconds + "s");
    }

    @Override
    public void onClick(View v) {
        // Handles only the views registered with this holder; the like views reach here only while
        // their listeners have not been cleared by setData.
        switch (v.getId()) {
            case R.id.img_head:
            case R.id.ll_user_info:
                if (itemClickListener != null) {
                    itemClickListener.headClick(currentEntity);
                }
                break;
            case R.id.t_like:
            case R.id.img_like: //点赞
                if (itemClickListener != null) {
                    itemClickListener.likeClick(currentEntity, getDataPosition());
                }
                break;
            case R.id.ll_bottom_left: //左边底部文本点击事件
                if (itemClickListener != null) {
                    itemClickListener.bottomLeftClick(currentEntity, getDataPosition());
                }
                break;
            case R.id.ll_bottom_right: //右边底部文本点击事件
                if (itemClickListener != null) {
                    itemClickListener.bottomRightClick(currentEntity, getDataPosition());
                }
                break;
        }
    }
}
