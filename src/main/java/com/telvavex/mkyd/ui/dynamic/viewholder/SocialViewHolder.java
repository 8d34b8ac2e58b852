/*
 * Binds one feed entry into a list row and routes that row's taps. setData picks which parts are
 * visible from the list type and the entry's fields: author header, post or free text, image grid,
 * voice clip, linked book, top comment and liker avatars. Most taps go to a
 * DynamicItemClickListener, and a few open screens directly. Voice playback goes through the
 * MediaPlayerUtil passed in, whose stored position records which row owns the clip. A background
 * HandlerThread and a main-thread Handler pass a message back and forth once a second to count the
 * clip down while the player is playing.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.preview.NineGridViewClickAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

/**
 * The holder passes itself to the player as its completion, prepared and conflict listener, and to
 * child views as their click listener, so one instance receives all of these callbacks for its
 * row.
 */
public class SocialViewHolder extends BaseViewHolder<DynamicListResponse.ListEntity> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, MediaPlayerUtil.ConflictErrorListener {

    /**
     * May be null; every use below checks for null before calling it.
     */
    DynamicItemClickListener itemClickListener;
    public LinearLayout ll_root;
    LinearLayout userInfoLayout;
    LinearLayout positionLayout;
    public NineGridView nine_gridview;
    CommonHeaderView headerView;
    ImageView moreButton;
    ImageView likeIcon;
    ImageView shareIcon;
    ImageView bookCover;
    ImageView commentIcon;
    ImageView collectIcon;
    ImageView playIcon;
    ImageView stateIcon;
    ImageView sexIcon;
    ImageView locationIcon;
    TextView bookAuthorText;
    TextView bookNameText;
    TextView bookTypeText;
    LinearLayout bookLayout;
    LinearLayout hotCommentLayout;
    TextView bookChapterText;
    TextView hotCommentText;
    TextView hotCommentNumText;
    ImageView hotCommentImage;
    TextView nameText;
    public ExpandableTextView t_content;
    TextView timeText;
    TextView likeText;
    TextView commentText;
    TextView shareText;
    public TextView t_location;
    RelativeLayout readingLayout;
    TextView readTimeText;
    TextView postTitleText;
    ExpandableTextView postContentView;
    TextView clubNameText;
    LinearLayout likeRootLayout;
    LinearLayout likeChildLayout;
    ImageView arrowIcon;
    AlphaAnimation blinkAnimation;
    RotateAnimation rotateAnimation;
    AnimationDrawable stepAnimation;

    /**
     * Selects the layout variant in setData ("1" to "4"). It must not be null, because switching
     * on a null String throws NullPointerException. Any other value leaves the more button and
     * like strip as the previous binding left them.
     */
    private String listType;
    /**
     * The player supplied by the caller. Its get/setPosition value is compared with
     * getDataPosition() to decide whether this row currently owns playback.
     */
    private MediaPlayerUtil playerUtil;
    private String audioLink;
    /**
     * Clip length in seconds, taken from voiceTime. It is restored to the label on completion,
     * pause and conflict.
     */
    private int totalSeconds;
    /**
     * Countdown shown while playing. Each main-thread tick lowers it by one, and it is clamped at
     * 0.
     */
    private int remainingSeconds;
    /**
     * Created on every call to initHandlers and quit by stopPlayback. It carries the one-second
     * delays between ticks.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Runs on the main looper so it can update readTimeText. It is created only when null, so it
     * survives across plays until stopPlayback clears it.
     */
    private Handler mainHandler;

    private String currentUserId;
    /**
     * Neither handler reads msg.what, so these two codes only label the messages: the update goes
     * to the main thread and the tick goes to the worker.
     */
    private static final int MSG_UPDATE_TIME = 280;
    private static final int MSG_TICK = 281;
    /**
     * Set by onPauseListener and cleared by play(). onPrepared starts audio only while this is
     * false, so a pause during preparation stops a late start.
     */
    private boolean paused;
    /**
     * Optional. When it is present, a visible book block is registered with it in bindDetail.
     */
    private BaseRealVisibleUtil visibleUtil;

    /**
     * Entry from the latest setData. Click handlers read it, so taps before the first bind would
     * see null.
     */
    DynamicListResponse.ListEntity currentEntity;
    /**
     * Number of main-thread ticks since play(). The first tick (0) starts the step animation.
     */
    int tickCount;

    /**
     * Inflates item_dynamic, looks up every child view and stores the collaborators. bookLayout
     * and hotCommentLayout get their click listener later, in bindDetail, and only when they are
     * shown.
     */
    public SocialViewHolder(ViewGroup parent, final DynamicItemClickListener listener, String listType, MediaPlayerUtil util, String userid, BaseRealVisibleUtil visibleUtil) {
        super(parent, R.layout.item_dynamic);
        this.visibleUtil = visibleUtil;
        itemClickListener = listener;
        playerUtil = util;
        this.listType = listType;
        this.currentUserId = userid;
        ll_root = $(R.id.ll_root);
        userInfoLayout = $(R.id.ll_user_info);

        positionLayout = $(R.id.ll_position);
        nine_gridview = $(R.id.nine_gridview);
        headerView = $(R.id.common_head);
        moreButton = $(R.id.img_more);
        likeIcon = $(R.id.img_like);
        shareIcon = $(R.id.img_share);
        bookCover = $(R.id.img_book);
        commentIcon = $(R.id.img_comment);
        collectIcon = $(R.id.img_collect);
        playIcon = $(R.id.img_play);
        stateIcon = $(R.id.img_state);
        sexIcon = $(R.id.img_sex);
        locationIcon = $(R.id.img_position);
        bookAuthorText = $(R.id.t_book_author);
        bookNameText = $(R.id.t_book_name);
        bookTypeText = $(R.id.t_book_type);
        bookLayout = $(R.id.ll_book_root);
        hotCommentLayout = $(R.id.ll_hot_comment_root);
        bookChapterText = $(R.id.t_book_chapter);
        hotCommentText = $(R.id.t_hot_comment);
        hotCommentNumText = $(R.id.t_hot_comment_num);
        hotCommentImage = $(R.id.img_icon);
        nameText = $(R.id.t_name);
        t_content = $(R.id.t_content);
        timeText = $(R.id.t_time);
        likeText = $(R.id.t_like);
        commentText = $(R.id.t_comment);
        shareText = $(R.id.t_share);
        t_location = $(R.id.t_location);
        readingLayout = $(R.id.rl_reading);
        readTimeText = $(R.id.t_read_time);
        postTitleText = $(R.id.t_post_title);
        postContentView = $(R.id.t_post_content);
        clubNameText = $(R.id.t_from_club_name);
        likeRootLayout = $(R.id.ll_like_root);
        likeChildLayout = $(R.id.ll_like_child);
        arrowIcon = $(R.id.img_arrow);
        // The casts need the anim resources to have alpha and rotate roots respectively, or a
        // ClassCastException is thrown here.
        blinkAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_alpha);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_rotate);
        headerView.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        likeIcon.setOnClickListener(this);
        likeText.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        commentText.setOnClickListener(this);
        clubNameText.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        // A tap anywhere else on the row opens the detail page, without keyboard and without reply
        // focus. It uses the constructor argument, which is the same object as itemClickListener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.detailClick(currentEntity, getDataPosition(), false, false);
                }
            }
        });
    }

    @Override
    public void setData(final DynamicListResponse.ListEntity entity) {
        currentEntity = entity;
        // "1" shows the more button; "2" hides it; "3" also shows who liked the entry; "4" hides
        // the book block. Types "1", "2" and "4" hide the like strip.
        switch (listType) {
            case "1":
                moreButton.setVisibility(View.VISIBLE);
                likeRootLayout.setVisibility(View.GONE);
                break;
            case "2":
                moreButton.setVisibility(View.GONE);
                likeRootLayout.setVisibility(View.GONE);
                break;
            case "3":
                moreButton.setVisibility(View.VISIBLE);
                // An entry with no likers hides the strip. One to three likers get a horizontal
                // list of all of them. Four or more get a fixed avatar row that opens the full
                // like list.
                if (entity.praiseUserList == null || entity.praiseUserList.size() == 0) {
                    likeRootLayout.setVisibility(View.GONE);
                } else {
                    if (entity.praiseUserList.size() < 4) {
                        // Clears a click listener that an earlier binding with four or more likers
                        // may have left on the strip, and removes its old child views.
                        likeChildLayout.setOnClickListener(null);
                        likeChildLayout.removeAllViews();
                        RecyclerView recyclerView = new RecyclerView(getContext());
                        recyclerView.setFocusable(false);
                        recyclerView.setFocusableInTouchMode(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        final DynamicLikeListAdapter likeAdapter = new DynamicLikeListAdapter(entity.praiseUserList);
                        likeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.img_head:
                                        // A tap on your own avatar does nothing. currentUserId
                                        // must be non-null here, because equals is called on it.
                                        if (!currentUserId.equals(likeAdapter.getData().get(position).userid)) {
                                            OtherUserInfoActivity.startActivity(getContext(), likeAdapter.getData().get(position).userid);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        recyclerView.setAdapter(likeAdapter);
                        likeChildLayout.addView(recyclerView);
                    } else {
                        // With four or more likers, the strip itself becomes the tap target. It
                        // opens the like list page with the entry id and the like count.
                        likeChildLayout.removeAllViews();
                        likeChildLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ARouter.getInstance().build("/app/activity/DynamicLikeList").withString("dynamicId", entity.dynamicid).withInt("memberNum", entity.praisetimes).navigation();
                            }
                        });
                        // i = 0..3 adds the first four likers' avatars and i = 4 adds the "more"
                        // icon. For example, 10 likers show 4 avatars plus the icon. The else
                        // branch guarantees at least 4 entries, so get(i) stays in range.
                        for (int i = 0; i < 5; i++) {
                            if (i != 4) {
                                CircleImageView circleImageView = new CircleImageView(getContext());
                                circleImageView.setBorderColor(getContext().getResources().getColor(andes.android.net.R.color.white));
                                circleImageView.setBorderWidth(1);
                                GlideImageLoader.loadImageToCircleHeader(entity.praiseUserList.get(i).headPic, circleImageView);
                                circleImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.personal_center_boy));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                                // The negative right margin of 8dp makes each 28dp circle overlap
                                // the next one.
                                params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                                circleImageView.setLayoutParams(params);
                                likeChildLayout.addView(circleImageView);
                            } else {
                                ImageView imageView = new ImageView(getContext());
                                imageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_like_more));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28), SizeUtils.dp2px(28));
                                params.setMargins(0, 0, -SizeUtils.dp2px(8), 0);
                                imageView.setLayoutParams(params);
                                likeChildLayout.addView(imageView);
                            }
                        }

                    }
                    likeRootLayout.setVisibility(View.VISIBLE);
                }
                break;
            case "4":
                bookLayout.setVisibility(View.GONE);
                likeRootLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Only "1" selects the men icon. Any other value, including null, shows the women icon.
        if ("1".equals(entity.sex)) {
            sexIcon.setImageResource(R.drawable.image_men_sex);
        } else {
            sexIcon.setImageResource(R.drawable.image_women_sex);
        }
        // When identifyFlag is not "1", the identify name (passed through Utils.replaceStringEnd
        // with 8) goes in front of the relative time, separated by two spaces. The time label is
        // left unchanged when creatdate is empty.
        if ("1".equals(entity.identifyFlag)) {
            headerView.setIsIdentify(0);
            if (!TextUtils.isEmpty(entity.creatdate)) {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
            }
        } else {
            headerView.setIsIdentify(1);
            if (!TextUtils.isEmpty(entity.creatdate)) {
                if (!TextUtils.isEmpty(entity.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8, entity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
                } else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
                }
            }
        }
        if ("1".equals(entity.vipFlag)) {
            headerView.setIsVip(1);
        } else {
            headerView.setIsVip(0);
        }
        if (!TextUtils.isEmpty(entity.headPic)) {
            // The avatar view's tag holds the dynamicid it was last loaded for. Rebinding the same
            // entry skips the reload, and a different entry clears the tag, loads, then sets the
            // new id.
            final Object tag = headerView.getImgHead().getTag();
            if (tag == null || !tag.equals(entity.dynamicid)) {
                headerView.getImgHead().setTag(null);
                GlideImageLoader.loadImageToCircleHeader(entity.headPic, headerView.getImgHead());
                headerView.getImgHead().setTag(entity.dynamicid);
            }
        }
        if (!TextUtils.isEmpty(entity.nickName)) {
            nameText.setText(entity.nickName.trim());
        }
        //1点赞
        likeIcon.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        // Liked entries get the main tone colour on the count, and all others get color_text2.
        likeText.setTextColor(entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        commentText.setText(Utils.formatNum2TenThousand(entity.commenttimes));
        likeText.setText(Utils.formatNum2TenThousand(entity.praisetimes));
        shareText.setText(Utils.formatNum2TenThousand(entity.shareNum));
        // userCollectStatus must be non-null because equals is called on it. "2" shows the filled
        // collect icon.
        collectIcon.setImageResource(entity.userCollectStatus.equals("2") ? R.drawable.icon_collect_main_true : R.drawable.icon_collect_black);
        if (!TextUtils.isEmpty(entity.clubName)) {
            clubNameText.setVisibility(View.VISIBLE);
            clubNameText.setText(entity.clubName);
        } else {
            clubNameText.setVisibility(View.GONE);
        }
        // img holds "|"-separated URLs, and the literal text "null" counts as no images. The regex
        // "[|]" is a character class, so the pipe is split on literally instead of acting as
        // alternation.
        if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
            final List<String> list = new ArrayList<>();
            final List<String> sizeList = new ArrayList<>();
            String[] images = entity.img.split("[|]");
            // imgsRatio is a parallel "|"-separated list of "WxH" sizes. It may be shorter than
            // the URL list or missing.
            if (!TextUtils.isEmpty(entity.imgsRatio)) {
                sizeList.addAll(Arrays.asList(entity.imgsRatio.split("[|]")));
            }
            list.addAll(Arrays.asList(images));
            nine_gridview.setVisibility(View.VISIBLE);
            List<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(list.get(i));
                info.setBigImageUrl(list.get(i));
                // Sizes are matched to images by index. Example: img "a|b" with imgsRatio
                // "800x600" gives a 800x600 and b 0x0. The parsed doubles are truncated, so
                // "750.6x400" becomes 750x400.
                if (sizeList.size() != 0 && sizeList.size() > i) {
                    String size = sizeList.get(i);
                    String[] sizes = size.split("x");
                    if (sizes.length > 1) {
                        info.setImageViewWidth((int) Double.parseDouble(sizes[0]));
                        info.setImageViewHeight((int) Double.parseDouble(sizes[1]));
                    } else {
                        info.setImageViewWidth(0);
                        info.setImageViewHeight(0);
                    }

                } else {
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                }
                imageInfo.add(info);
            }
            // The adapter receives the entry id and nickname along with the image list.
            nine_gridview.setAdapter(new NineGridViewClickAdapter(getContext(), imageInfo, entity.dynamicid, entity.nickName));
            // A single image keeps its own aspect ratio, for example 800x600 gives 1.333. If no
            // usable size is present, the ratio is 1.0, a square.
            if (list.size() == 1) {
                if (sizeList.size() != 0) {
                    String size = sizeList.get(0);
                    String[] sizes = size.split("x");
                    if (sizes.length > 1) {
                        int w = (int) Double.parseDouble(sizes[0]);
                        int h = (int) Double.parseDouble(sizes[1]);
                        nine_gridview.setSingleImageRatio(w * 1.0f / h);
                    } else {
                        nine_gridview.setSingleImageRatio(1.0f);
                    }
                } else {
                    nine_gridview.setSingleImageRatio(1.0f);
                }
            }
        } else {
            nine_gridview.setVisibility(View.GONE);
        }
        if ("3".equals(entity.bigType)) {
            //bigType 2语音 3帖子
            positionLayout.setVisibility(View.GONE);
            // A post hides the position, free text, voice, book and hot-comment blocks that
            // bindDetail would otherwise set. That is why this branch does not call it.
            t_content.setVisibility(View.GONE);
            readingLayout.setVisibility(View.GONE);
            bookLayout.setVisibility(View.GONE);
            hotCommentLayout.setVisibility(View.GONE);
            postContentView.setVisibility(View.VISIBLE);
            postTitleText.setVisibility(View.VISIBLE);
            postTitleText.setText(entity.posttitle);
            postContentView.setContent(entity.content);
            // Every link tap is reported first. Only topic links then act, by opening search with
            // the link text and mode 1.
            postContentView.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    ReportShareEventUtils.reportDynamicTopicClick(getContext(), entity.dynamicid, content);
                    switch (type) {
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(getContext(), content, 1);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            //图文或者语音
            postContentView.setVisibility(View.GONE);
            postTitleText.setVisibility(View.GONE);
            bindDetail(entity);
        }
    }

    /**
     * Fills the location, text, voice, book and top-comment blocks for non-post entries. Each
     * block is shown or hidden explicitly so that a recycled row carries nothing over.
     */
    private void bindDetail(final DynamicListResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.position)) {
            t_location.setText(entity.position);
            locationIcon.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionLayout.setVisibility(View.GONE);
            // Clears the text as well as hiding it, so a recycled row never keeps the previous
            // entry's place name.
            t_location.setText("");
            locationIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entity.content)) {
            // The entry is bound to the view before the content is set. Line breaks are first
            // normalised through Utils.replaceAllEnterToLineFee.
            t_content.bind(entity);
            t_content.setContent(Utils.replaceAllEnterToLineFee(entity.content));
            t_content.setLinkClickListener(new ExpandableTextView.OnLinkClickListener() {
                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    ReportShareEventUtils.reportDynamicTopicClick(getContext(), entity.dynamicid, content);
                    switch (type) {
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(getContext(), content, 1);
                            break;
                        default:
                            break;
                    }
                }
            });
            // Expanding only reports the tap. STATUS_OTHERS also reports it and opens the detail
            // page. Any other status is ignored.
            t_content.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType type) {
                    switch (type) {
                        case STATUS_EXPAND:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), entity.dynamicid);
                            break;
                        case STATUS_OTHERS:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(), entity.dynamicid);
                            if (itemClickListener != null) {
                                itemClickListener.detailClick(entity, getDataPosition(), false, false);
                            }
                            break;
                    }
                }
            });
            t_content.setVisibility(View.VISIBLE);
        } else {
            t_content.setVisibility(View.GONE);
        }
        //bigType 2语音 3帖子
        if ("2".equals(entity.bigType)) {
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(entity.voiceTime + "s");
            totalSeconds = remainingSeconds = entity.voiceTime;
            audioLink = entity.audioLink;
            readingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
        } else {
            readingLayout.setVisibility(View.GONE);
        }
        // The book block is hidden when the name is empty or the literal "null", and on list type
        // "4".
        if (TextUtils.isEmpty(entity.bookname) || entity.bookname.equals("null") || listType.equals("4")) {
            bookLayout.setVisibility(View.GONE);
        } else {
            // Example tag for bookid 123 at position 5: "dynamicListBook,b_123-5-null". The view
            // is registered with visibleUtil, if one is present, after tagging.
            bookLayout.setTag("dynamicListBook," + "b_" + entity.bookid + "-" + getDataPosition() + "-" + "null");
            if (visibleUtil != null) {
                visibleUtil.registerView(bookLayout);
            }
            bookLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBookIcon(entity.coverimg, bookCover);
            bookNameText.setText(entity.bookname);
            bookAuthorText.setText(entity.author);
            if (!TextUtils.isEmpty(entity.bookTypeName)) {
                if ("1".equals(entity.bookStatus)) {
                    bookTypeText.setText(entity.bookTypeName + "·已完结");
                } else if ("2".equals(entity.bookStatus)) {
                    bookTypeText.setText(entity.bookTypeName + "·连载中");
                } else {
                    bookTypeText.setText(entity.bookTypeName);
                }
                bookTypeText.setVisibility(View.VISIBLE);
            } else {
                bookTypeText.setVisibility(View.GONE);
            }
            // Taps on the book block reach onClick's ll_book_root case, which reports and forwards
            // to bookClick.
            bookLayout.setOnClickListener(this);
        }
        // The top comment is hidden when it is missing or its content is empty or the literal
        // "null". The text is cleared too.
        if (entity.hotComment == null || TextUtils.isEmpty(entity.hotComment.content) || entity.hotComment.content.equals("null")) {
            hotCommentText.setText("");
            hotCommentLayout.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(entity.hotComment.nickName + "：" + HtmlUtils.getTextFromHtml(entity.hotComment.content));
            // The span covers the nickname plus the full-width colon that follows it. For the
            // nickname "Ann", it spans characters 0 to 4, that is "Ann：". The comment body keeps
            // the default colour.
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_text2)), 0, entity.hotComment.nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hotCommentText.setText(builder);
            hotCommentNumText.setText(entity.hotComment.praisetimes + "赞");
            if (!TextUtils.isEmpty(entity.hotComment.img)) {
                hotCommentImage.setVisibility(View.VISIBLE);
                // Only the first "|"-separated image is shown. A GIF thumbnail is swapped for its
                // PNG form, but a tap opens the original first URL in the full-screen viewer.
                final String[] ss = entity.hotComment.img.split("[|]");
                String url = ss[0];
                if (Utils.isGif(url)) {
                    url = Utils.replaceGIFtoPNG(url);
                }
                GlideImageLoader.loadDynamicDefaultImage(url, hotCommentImage);
                hotCommentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> urlList = new ArrayList<String>();
                        urlList.add(ss[0]);
                        String[] urls = urlList.toArray(new String[0]);
                        new Diooto(getContext())
                                .indicatorVisibility(View.GONE)
                                .urls(urls)
                                .type(DiootoConfig.PHOTO)
                                .immersive(true)
                                .position(0)
                                .start();
                    }
                });
            } else {
                hotCommentImage.setVisibility(View.GONE);
            }
            hotCommentLayout.setVisibility(View.VISIBLE);
            // Taps on the comment block open the detail page with reply focus but no keyboard.
            hotCommentLayout.setOnClickListener(this);

        }
    }

    /**
     * 暂停和播放动作
     */
    public void play() {
        stateIcon.setImageResource(R.drawable.icon_mic_loading);
        stateIcon.startAnimation(rotateAnimation);
        paused = false;
        tickCount = 0;
        remainingSeconds = totalSeconds;
        if (!playerUtil.isPlaying()) {
            playerUtil.onConflict(playerUtil.getPosition());
            // Handlers must exist before playerUtil.play, because onPrepared sends the first tick
            // through mainHandler.
            initHandlers();
            playerUtil.play(audioLink, this, this);
            playerUtil.setOnConflictErrorListener(this);
            // Recording the position lets the next play() on any row tell whether this row owns
            // the player.
            playerUtil.setPosition(getDataPosition());
        } else if (playerUtil.isPlaying() && playerUtil.getPosition() != getDataPosition()) {
            playerUtil.onConflict(playerUtil.getPosition());
            initHandlers();
            playerUtil.play(audioLink, this, this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(getDataPosition());
        } else if (playerUtil.isPlaying() && playerUtil.getPosition() == getDataPosition()) {
            playerUtil.pause();
        }

    }

    /**
     * 停止播放动作
     */

    private void stopPlayback() {
        // Undoes the playback UI: mic icon, step animation, play icon and blink. It then quits the
        // worker thread and drops any queued ticks, which ends the countdown loop.
        resetMicIcon();
        if (stepAnimation != null && stepAnimation.isRunning()) {
            stepAnimation.stop();
        }
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);
            // The play icon is reset to a static step image and its animated background is
            // removed, so the next start rebuilds the animation.
            playIcon.setImageResource(R.drawable.icon_mic_step3);
            playIcon.setBackgroundResource(0);
        }
        if (blinkAnimation != null) {
            readingLayout.clearAnimation();
        }

        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        // Both handlers are created together in initHandlers, so checking workerHandler alone is
        // enough before clearing mainHandler as well.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workerHandler = null;
        }
    }

    /**
     * 重置状态图标
     */
    private void resetMicIcon() {
        // Replaces the loading icon with the static mic and stops its rotation.
        stateIcon.setImageResource(R.drawable.icon_mic_white);
        if (rotateAnimation != null) {
            stateIcon.clearAnimation();
        }
    }


    /**
     * 初始化handle
     * 更新播放时间的handle和播放动画的handle
     */
    private void initHandlers() {
        // Each call starts a new worker thread. Its handler waits for a delayed MSG_TICK, then
        // posts MSG_UPDATE_TIME to the main handler.
        workerThread = new HandlerThread("SocialViewHolder");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mainHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        };

        if (mainHandler == null) {
            // Each update decrements the countdown and, while the player reports it is playing,
            // schedules the next tick one second later. The loop ends when playback stops. Example
            // for a 3s clip: onPrepared's immediate update shows "2s", then "1s" after one second,
            // then "0s", and later ticks stay at 0.
            mainHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (tickCount == 0) {
                        startStepAnimation();
                    }
                    tickCount++;
                    remainingSeconds--;
                    if (remainingSeconds < 0) {
                        remainingSeconds = 0;
                    }
                    readTimeText.setText(remainingSeconds + "s");
                    if (playerUtil.isPlaying()) {
                        workerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }
                }
            };
        }
    }

    /**
     * 播放动画
     */
    private void startStepAnimation() {
        // The image is cleared so the frames of the animation-list background are visible. The
        // background must be an AnimationDrawable, or the cast fails.
        playIcon.setVisibility(View.VISIBLE);
        playIcon.setImageResource(0);
        playIcon.setBackgroundResource(R.drawable.background_mic_step);
        stepAnimation = (AnimationDrawable) playIcon.getBackground();
        stepAnimation.start();
    }

    private void showStepIcon(int step) {
        playIcon.setVisibility(View.VISIBLE);
        // Looks up "icon_mic_step" plus the step number by name. getIdentifier returns 0 when no
        // drawable matches, and setImageResource(0) then clears the image.
        int id = getContext().getResources().getIdentifier("icon_mic_step" + step, "drawable", getContext().getPackageName());
        playIcon.setImageResource(id);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerUtil.pause();
        readTimeText.setText(totalSeconds + "s");
        stopPlayback();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != null && !paused) {
            mp.start();
            resetMicIcon();
            readingLayout.startAnimation(blinkAnimation);
            mainHandler.sendEmptyMessage(MSG_UPDATE_TIME);
        }
    }

    /**
     * 播放冲突时的回调
     */
    @Override
    public void onConflictError(int position) {
        // Called when another row takes over the player. It stops the countdown and UI and shows
        // the full length again.
        remainingSeconds = totalSeconds;
        stopPlayback();
        playerUtil.pause();
        readTimeText.setText(remainingSeconds + "s");
    }

    /**
     * 暂停时的回调
     */
    @Override
    public void onPauseListener() {
        // Marks the row as paused so that a pending onPrepared will not start audio, then restores
        // the full-length label.
        stopPlayback();
        paused = true;
        if (blinkAnimation != null) {
            readingLayout.clearAnimation();
        }
        readTimeText.setText(totalSeconds + "s");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_root:
                if (itemClickListener != null) {
                    itemClickListener.detailClick(currentEntity, getDataPosition(), false, false);
                }
                break;
            case R.id.common_head:
            case R.id.ll_user_info:
                if (itemClickListener != null) {
                    itemClickListener.headClick(currentEntity);
                }
                break;
            case R.id.img_like:
            case R.id.t_like:
                if (itemClickListener != null) {
                    itemClickListener.likeClick(currentEntity, getDataPosition());
                }
                break;
            case R.id.img_comment:
            case R.id.t_comment:
                // The comment tap is reported before any check. The detail page opens only when
                // Utils allows the user and a phone number is bound. Otherwise the bind-phone
                // dialog needs the context to be an Activity.
                ReportShareEventUtils.reportDynamicListCommentClick(getContext(), currentEntity.dynamicid);
                if(Utils.validateUserPermission(getContext())){
                    if (Utils.validateBindPhone(getContext())) {
                        if (itemClickListener != null) {
                            itemClickListener.detailClick(currentEntity, getDataPosition(), true, true);
                        }
                    }else{
                        Utils.showBindPhoneDialog((Activity) getContext());
                    }
                }
                break;
            case R.id.img_more:
                if (itemClickListener != null) {
                    // moreClick is shared. The id -100 marks the more menu and -101 marks collect,
                    // which is also guarded against fast double taps.
                    itemClickListener.moreClick(currentEntity, moreButton, getDataPosition(), -100);
                }
                break;
            case R.id.img_collect:
                if (itemClickListener != null && !DoubleUtils.isFastDoubleClick()) {
                    itemClickListener.moreClick(currentEntity, collectIcon, getDataPosition(), -101);
                }
                break;
            case R.id.img_share:
                if (itemClickListener != null) {
                    itemClickListener.shareClick(currentEntity, getDataPosition());
                    reportShareSource(currentEntity);
                }
                break;
            case R.id.t_from_club_name:
                // The club page opens, after two reports, only when the entry has a club id.
                // Position -1 is passed with it.
                if (!TextUtils.isEmpty(currentEntity.clubid)) {
                    ReportShareEventUtils.reportDynamicClubClick(getContext(), currentEntity.dynamicid, currentEntity.clubid);
                    ReportShareEventUtils.reportFindPageEnterBookClubPage(getContext(), currentEntity.clubid);
                    ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", currentEntity.clubid).withInt("position", -1).navigation();
                }
                break;
            case R.id.ll_book_root:
                ReportShareEventUtils.reportcclick(getContext(), "dynamicListBook", String.valueOf(getDataPosition()), "b_" + currentEntity.bookid, null, null);
                if (itemClickListener != null) {
                    itemClickListener.bookClick(currentEntity);
                }
                break;
            case R.id.ll_hot_comment_root:
                if (itemClickListener != null) {
                    itemClickListener.detailClick(currentEntity, getDataPosition(), false, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Classifies the entry for the share report. Audio with images gives "photoAudio" and audio
     * alone gives "audio". Without audio, images with text give "photoText" and images alone give
     * "photo"; otherwise the result is "text". An img value of "null" counts as no images.
     */
    private void reportShareSource(DynamicListResponse.ListEntity entity) {
        String source = "text";
        if (!TextUtils.isEmpty(entity.audioLink)) {
            if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
                source = "photoAudio";
            } else {
                source = "audio";
            }
        } else {
            if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
                if (!TextUtils.isEmpty(entity.content)) {
                    source = "photoText";
                } else {
                    source = "photo";
                }
            } else {
                source = "text";
            }
        }
        ReportShareEventUtils.reportShareNewsLabelSourceClick(getContext(), entity.dynamicid, source, "dynamicList");
    }

    /**
     * Callbacks for the row's actions. Every call passes the bound entry, and most also pass the
     * row's data position.
     */
    public interface DynamicItemClickListener {
        void likeClick(DynamicListResponse.ListEntity entity, int position);

        void moreClick(DynamicListResponse.ListEntity entity, View view, int position, int id);

        void headClick(DynamicListResponse.ListEntity entity);

        /**
         * isShowKeyboard and isShowReply are set from the tapped area as described in onClick.
         */
        void detailClick(DynamicListResponse.ListEntity entity, int position, boolean isShowKeyboard, boolean isShowReply);

        void bookClick(DynamicListResponse.ListEntity entity);

        void shareClick(DynamicListResponse.ListEntity entity, int position);
    }
}
