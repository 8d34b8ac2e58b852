/*
 * Binds one social feed entry into a reusable list row and plays that entry's voice clip from
 * inside the row. setData picks what the row shows from pageType and the entry's fields, and
 * passes non-post entries on to bindDetails for location, text, audio, book and hot comment.
 * Playback goes through a shared MediaPlayerUtil that records which row position owns the player,
 * so a tap on another row first reports a conflict to the row that was playing. While audio plays,
 * a worker HandlerThread and a main-thread Handler pass messages back and forth once a second to
 * count the remaining seconds down. Clicks are reported to a DynamicItemClickListener, and a few
 * of them go straight to routes or activities.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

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
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.ninegridview.ImageInfo;
import com.dravitro.baselibrary.widget.ninegridview.NineGridView;
import com.dravitro.baselibrary.widget.ninegridview.preview.NineGridViewClickAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.dynamic.adapter.DynamicLikeListAdapter;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class SocialViewHolder extends BaseViewHolder<DynamicListResponse.ListEntity> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        View.OnClickListener, MediaPlayerUtil.ConflictErrorListener {
    /**
     * What messages carry is never read: the worker handler sends MSG_UPDATE_PROGRESS to the main
     * handler for any message it receives, and the main handler sends MSG_TICK back to the worker.
     */
    private static final int MSG_UPDATE_PROGRESS = 280;
    private static final int MSG_TICK = 281;
    /**
     * Shared with other rows. Its stored position decides whether a tap on this row starts,
     * switches or pauses playback.
     */
    private MediaPlayerUtil playerUtil;
    private DynamicItemClickListener clickListener;
    public LinearLayout ll_root;
    public TextView t_location;
    public NineGridView nine_gridview;
    CircleImageView headImage;
    ImageView moreImage, likeImage, shareImage, bookImage, commentImage, collectImage, playImage, stateImage, identifyImage, positionImage;
    TextView bookAuthorText, bookNameText, bookTypeText, bookChapterText, hotCommentText, hotCommentNumText, nameText, timeText, likeText, commentText, shareText;
    TextView readTimeText, postTitleText, postContentText, clubNameText;
    LinearLayout userInfoLayout, likeRootLayout, likeChildLayout, bookLayout, hotCommentLayout, positionLayout;
    ImageView hotCommentImage, arrowImage;
    /**
     * The fade runs on the reading layout while audio plays. The rotation spins the state icon
     * while audio loads. Both are loaded once per holder and reused for each entry bound to it.
     */
    AlphaAnimation fadeAnimation;
    RotateAnimation rotateAnimation;
    public ExpandableTextView t_content;
    RelativeLayout readingLayout;
    DynamicListResponse.ListEntity currentEntity;
    /**
     * Taken from playImage's background in startPlayAnimation so that release can stop it. It
     * stays null until the first playback starts.
     */
    AnimationDrawable micStepAnimation;
    // number of progress ticks since playback started
    int playTicks;
    /**
     * Set by onPauseListener and cleared by play. onPrepared checks it so that a clip paused while
     * loading does not start once it is ready.
     */
    private boolean paused;
    /**
     * Both are created in startPlayerHandlers and cleared in release. mainHandler is kept when it
     * already exists, so a second play on the same holder reuses it.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;
    private String audioUrl;
    /**
     * Counts down once a second during playback and is shown in readTimeText. It is reset to
     * totalSeconds on each play and on a conflict error.
     */
    private int remainingSeconds;
    private int totalSeconds;
    // "1", "2" or "3": decides whether the more button and the like list are shown
    private String pageType;
    /**
     * Compared with each liker's userid so that tapping one's own avatar in the like list opens
     * nothing.
     */
    private String currentUserId;

    /**
     * Looks up each child view of the row once and registers this holder as the click handler for
     * the clickable ones. The shared player and the listener are kept for the holder's lifetime,
     * not per entry.
     */
    public SocialViewHolder(ViewGroup parent, final DynamicItemClickListener listener, String pageType, MediaPlayerUtil playerUtil, String currentUserId) {
        super(parent, R.layout.item_dynamic);
        clickListener = listener;
        this.playerUtil = playerUtil;
        this.pageType = pageType;
        this.currentUserId = currentUserId;
        ll_root = (LinearLayout) $(R.id.ll_root);
        userInfoLayout = (LinearLayout) $(R.id.ll_user_info);
        positionLayout = (LinearLayout) $(R.id.ll_position);
        nine_gridview = (NineGridView) $(R.id.nine_gridview);
        headImage = (CircleImageView) $(R.id.img_head);
        moreImage = (ImageView) $(R.id.img_more);
        likeImage = (ImageView) $(R.id.img_like);
        shareImage = (ImageView) $(R.id.img_share);
        bookImage = (ImageView) $(R.id.img_book);
        commentImage = (ImageView) $(R.id.img_comment);
        collectImage = (ImageView) $(R.id.img_collect);
        playImage = (ImageView) $(R.id.img_play);
        stateImage = (ImageView) $(R.id.img_state);
        identifyImage = (ImageView) $(R.id.img_identify);
        positionImage = (ImageView) $(R.id.img_position);
        bookAuthorText = (TextView) $(R.id.t_book_author);
        bookNameText = (TextView) $(R.id.t_book_name);
        bookTypeText = (TextView) $(R.id.t_book_type);
        bookLayout = (LinearLayout) $(R.id.ll_book_root);
        hotCommentLayout = (LinearLayout) $(R.id.ll_hot_comment_root);
        bookChapterText = (TextView) $(R.id.t_book_chapter);
        hotCommentText = (TextView) $(R.id.t_hot_comment);
        hotCommentNumText = (TextView) $(R.id.t_hot_comment_num);
        hotCommentImage = (ImageView) $(R.id.img_icon);
        nameText = (TextView) $(R.id.t_name);
        t_content = (ExpandableTextView) $(R.id.t_content);
        timeText = (TextView) $(R.id.t_time);
        likeText = (TextView) $(R.id.t_like);
        commentText = (TextView) $(R.id.t_comment);
        shareText = (TextView) $(R.id.t_share);
        t_location = (TextView) $(R.id.t_location);
        readingLayout = (RelativeLayout) $(R.id.rl_reading);
        readTimeText = (TextView) $(R.id.t_read_time);
        postTitleText = (TextView) $(R.id.t_post_title);
        postContentText = (TextView) $(R.id.t_post_content);
        clubNameText = (TextView) $(R.id.t_from_club_name);
        likeRootLayout = (LinearLayout) $(R.id.ll_like_root);
        likeChildLayout = (LinearLayout) $(R.id.ll_like_child);
        arrowImage = (ImageView) $(R.id.img_arrow);
        fadeAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_alpha);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.anim_play_rotate);
        headImage.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);
        likeText.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        commentText.setOnClickListener(this);
        clubNameText.setOnClickListener(this);
        collectImage.setOnClickListener(this);
        // A tap on any empty part of the row opens the entry's detail with both comment flags
        // false. getDataPosition is read at click time, so it matches the row's current position
        // after recycling.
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
        // Saved first, because onClick and the item click listener read the entry bound most
        // recently, not the one bound when they were set.
        currentEntity = entity;
        // pageType must not be null, since a switch on a null String throws NullPointerException.
        // A value other than "1", "2" or "3" leaves both views as they were from the previous
        // binding.
        switch (pageType) {
            case "1":
                moreImage.setVisibility(View.VISIBLE);
                likeRootLayout.setVisibility(View.GONE);
                break;
            case "2":
                moreImage.setVisibility(View.GONE);
                likeRootLayout.setVisibility(View.GONE);
                break;
            case "3":
                moreImage.setVisibility(View.VISIBLE);
                // The like list is shown only when there is at least one liker. When the list is
                // null or empty, control skips the inner break and reaches the GONE below.
                if (entity.praiseUserList != null && entity.praiseUserList.size() != 0) {
                    // Fewer than four likers are shown as a horizontal RecyclerView with no
                    // whole-strip click. Four or more are drawn as fixed avatars plus a more icon
                    // that opens the full like list.
                    if (entity.praiseUserList.size() < 4) {
                        // The listener and the old children are cleared first, because a recycled
                        // row may still hold the click handler and views from the other branch.
                        likeChildLayout.setOnClickListener(null);
                        likeChildLayout.removeAllViews();
                        RecyclerView recyclerView = new RecyclerView(getContext());
                        // The nested list cannot take focus, so it does not steal focus from the
                        // outer row.
                        recyclerView.setFocusable(false);
                        recyclerView.setFocusableInTouchMode(false);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                        final DynamicLikeListAdapter likeListAdapter = new DynamicLikeListAdapter(entity.praiseUserList);
                        likeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                switch (view.getId()) {
                                    case R.id.img_head:
                                        // The adapter's own data is read at the clicked position,
                                        // so the userid always matches the avatar that was tapped.
                                        if (!currentUserId.equals(((DynamicListResponse.ListEntity.PraiseUserListEntity) likeListAdapter.getData().get(position)).userid)) {
                                            OtherUserInfoActivity2.startActivity(getContext(),
                                                    ((DynamicListResponse.ListEntity.PraiseUserListEntity) likeListAdapter.getData().get(position)).userid);
                                        }
                                        break;
                                }
                            }
                        });
                        recyclerView.setAdapter(likeListAdapter);
                        likeChildLayout.addView(recyclerView);
                    } else {
                        // Only the first four likers are read here (i from 0 to 3), so a list of
                        // exactly four still fits. With four likers the strip shows four avatars
                        // and the more icon.
                        likeChildLayout.removeAllViews();
                        likeChildLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The full like list is opened by route with the entry id and its
                                // praise count, not the length of praiseUserList.
                                ARouter.getInstance().build("/app/activity/DynamicLikeList")
                                        .withString("dynamicId", entity.dynamicid)
                                        .withInt("memberNum", entity.praisetimes)
                                        .navigation();
                            }
                        });
                        // four avatars followed by a "more" icon
                        for (int i = 0; i < 5; i++) {
                            if (i != 4) {
                                CircleImageView avatarView = new CircleImageView(getContext());
                                avatarView.setBorderColor(getContext().getResources().getColor(R.color.white));
                                avatarView.setBorderWidth(1);
                                GlideImageLoader.loadImageToCircleHeader(entity.praiseUserList.get(i).headPic, avatarView);
                                avatarView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.personal_center_boy));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28.0f), SizeUtils.dp2px(28.0f));
                                // The negative right margin of 8dp makes each 28dp avatar overlap
                                // the next one.
                                params.setMargins(0, 0, -SizeUtils.dp2px(8.0f), 0);
                                avatarView.setLayoutParams(params);
                                likeChildLayout.addView(avatarView);
                            } else {
                                ImageView moreView = new ImageView(getContext());
                                moreView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_like_more));
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(28.0f), SizeUtils.dp2px(28.0f));
                                params.setMargins(0, 0, -SizeUtils.dp2px(8.0f), 0);
                                moreView.setLayoutParams(params);
                                likeChildLayout.addView(moreView);
                            }
                        }
                    }
                    // This break sits inside the non-empty check, so the GONE after it runs only
                    // for an empty or null liker list.
                    likeRootLayout.setVisibility(View.VISIBLE);
                    break;
                }
                likeRootLayout.setVisibility(View.GONE);
                break;
        }
        // An identifyFlag of "1" hides the identity badge and shows only the relative time. Any
        // other value shows the badge, and puts identifyName, passed through
        // Utils.replaceStringEnd with 8, before the time when that name is present. When creatdate
        // is empty the time text is left as it was.
        if ("1".equals(entity.identifyFlag)) {
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.creatdate))
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
        } else {
            identifyImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.creatdate)) {
                if(!TextUtils.isEmpty(entity.identifyName)) {
                    timeText.setText(Utils.replaceStringEnd(8,entity.identifyName)+"  "+TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
                }else
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
            }
        }
        if (!TextUtils.isEmpty(entity.headPic)) {
            // The tag holds the id of the entry whose avatar was last loaded into this view. A
            // recycled row that is bound again to the same entry skips the reload, and a different
            // entry clears the tag before loading.
            Object tag = headImage.getTag();
            if(tag == null || !tag.equals(entity.dynamicid)) {
                headImage.setTag(null);
                GlideImageLoader.loadImageToCircleHeader(entity.headPic, headImage);
                headImage.setTag(entity.dynamicid);
            }
        }
        if (!TextUtils.isEmpty(entity.nickName)) nameText.setText(entity.nickName.trim());

        // A praiseStatus of exactly 1 means liked and uses the main tone. Any other value uses the
        // black icon and the secondary text colour.
        likeImage.setImageResource(entity.praiseStatus == 1 ? R.drawable.icon_good_main_true :
                R.drawable.icon_good_black);
        likeText.setTextColor(entity.praiseStatus == 1 ? getContext().getResources().getColor(R.color.color_main_tone) :
                getContext().getResources().getColor(R.color.color_text2));

        commentText.setText(Utils.formatNum2TenThousand(entity.commenttimes));
        likeText.setText(Utils.formatNum2TenThousand(entity.praisetimes));
        shareText.setText(Utils.formatNum2TenThousand(entity.shareNum));
        // userCollectStatus must be non-null here. A value of "2" means collected.
        collectImage.setImageResource(entity.userCollectStatus.equals("2") ? R.drawable.icon_collect_main_true :
                R.drawable.icon_collect_black);

        if (!TextUtils.isEmpty(entity.clubName)) {
            clubNameText.setVisibility(View.VISIBLE);
            clubNameText.setText(entity.clubName);
        } else clubNameText.setVisibility(View.GONE);
        // The literal text "null" counts as no image, the same as an empty string.
        if (!TextUtils.isEmpty(entity.img) && !entity.img.equals("null")) {
            List<String> urls = new ArrayList<>();
            List<String> imgRatios = new ArrayList<>();
            // The regex "[|]" matches a literal pipe. For example, "a.jpg|b.jpg" gives two URLs,
            // and imgsRatio "1080x720|600x800" gives one ratio for each URL at the same index.
            String[] images = entity.img.split("[|]");
            if (!TextUtils.isEmpty(entity.imgsRatio)) {
                String[] ratios = entity.imgsRatio.split("[|]");
                imgRatios.addAll(Arrays.asList(ratios));
            }
            urls.addAll(Arrays.asList(images));
            nine_gridview.setVisibility(View.VISIBLE);
            int height = 0, width = 0;
            List<ImageInfo> list = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(urls.get(i));
                info.setBigImageUrl(urls.get(i));
                // An image with no ratio at its index, or with a ratio that has no "x", gets a
                // width and height of 0.
                if (imgRatios.size() != 0 && imgRatios.size() > i) {
                    String[] ratioArray = imgRatios.get(i).split("x");
                    if (ratioArray.length > 1) {
                        // Each side is parsed as a double and then truncated, so "1080.6x720"
                        // gives 1080 by 720.
                        info.setImageViewWidth((int)Double.parseDouble(ratioArray[0]));
                        info.setImageViewHeight((int)Double.parseDouble(ratioArray[1]));
                    } else {
                        info.setImageViewWidth(0);
                        info.setImageViewHeight(0);
                    }
                } else {
                    info.setImageViewWidth(0);
                    info.setImageViewHeight(0);
                }
                list.add(info);
            }
            nine_gridview.setAdapter(new NineGridViewClickAdapter(getContext(), list,entity.dynamicid));
            // Only a single image needs an aspect ratio for the grid. "1080x720" gives 1080/720 =
            // 1.5, and a missing or malformed ratio falls back to a square 1.0.
            if (urls.size() == 1) {
                if (imgRatios.size() != 0) {
                    String[] ratioArray = imgRatios.get(0).split("x");
                    if (ratioArray.length > 1) {
                        width = (int)Double.parseDouble(ratioArray[0]);
                        height = (int)Double.parseDouble(ratioArray[1]);
                        nine_gridview.setSingleImageRatio((width* 1.0f/height));
                    } else {
                        nine_gridview.setSingleImageRatio(1.0f);
                    }
                } else {
                    nine_gridview.setSingleImageRatio(1.0f);
                }
            }
        } else nine_gridview.setVisibility(View.GONE);

        // bigType "3" is a post with a title. It shows only the title and the raw content, and
        // skips bindDetails, so location, audio, book and hot comment are all hidden.
        if ("3".equals(entity.bigType)) {
            positionLayout.setVisibility(View.GONE);
            t_content.setVisibility(View.GONE);
            readingLayout.setVisibility(View.GONE);
            bookLayout.setVisibility(View.GONE);
            hotCommentLayout.setVisibility(View.GONE);
            postContentText.setVisibility(View.VISIBLE);
            postTitleText.setVisibility(View.VISIBLE);
            postTitleText.setText(entity.posttitle);
            postContentText.setText(entity.content);
        } else {
            postContentText.setVisibility(View.GONE);
            postTitleText.setVisibility(View.GONE);
            bindDetails(entity);
        }
    }

    /**
     * Binds the parts of a non-post entry. Each block either fills and shows its view or hides it,
     * so a recycled row keeps nothing from its previous entry.
     */
    private void bindDetails(final DynamicListResponse.ListEntity entity) {
        if (!TextUtils.isEmpty(entity.position)) {
            t_location.setText(entity.position);
            positionImage.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionLayout.setVisibility(View.GONE);
            t_location.setText("");
            positionImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.content)) {
            // The entry is bound to the text view before its content is set. New link and expand
            // listeners are set on each binding, so they capture this entry's id.
            t_content.bind(entity);
            t_content.setContent(entity.content);

            t_content.setLinkClickListener(new ExpandableTextView.OnLinkClickListener(){

                @Override
                public void onLinkClickListener(LinkType type, String content, String selfContent) {
                    // Any link click is reported with its content. Only a topic link then opens
                    // search, with that content as the query.
                    ReportShareEventUtils.reportDynamicTopicClick(getContext(),entity.dynamicid,content);
                    switch (type){
                        case TOPIC_TYPE:
                            SearchActivity.startActivity(getContext(), content, 1);
                            break;
                    }
                }
            });

            t_content.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener(){
                @Override
                public void onClick(StatusType type) {
                    switch (type){
                        case STATUS_EXPAND:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(),entity.dynamicid);
                            break;
                        // STATUS_OTHERS, the collapse case, is reported like an expand and also
                        // opens the entry's detail. STATUS_EXPAND only reports.
                        case STATUS_OTHERS:
                            ReportShareEventUtils.reportDynamicListTextExpandClick(getContext(),entity.dynamicid);
                            if (clickListener != null)
                                clickListener.detailClick(entity, getDataPosition(), false,false);
                            break;
                    }
                }
            });
            t_content.setVisibility(View.VISIBLE);
        } else t_content.setVisibility(View.GONE);

        // Only bigType "2" has audio. Its duration and link are copied into fields here, because
        // play and the handlers read the fields rather than the entry.
        if ("2".equals(entity.bigType)) {
            readingLayout.setVisibility(View.VISIBLE);
            readTimeText.setText(entity.voiceTime + "s");
            totalSeconds = entity.voiceTime;
            remainingSeconds = totalSeconds;
            audioUrl = entity.audioLink;
            readingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play();
                }
            });
        } else readingLayout.setVisibility(View.GONE);

        // As with images, a book name of "null" counts as no book.
        if (!TextUtils.isEmpty(entity.bookname) && !entity.bookname.equals("null")) {
            bookLayout.setVisibility(View.VISIBLE);
            GlideImageLoader.loadBookIcon(entity.coverimg, bookImage);
            bookNameText.setText(entity.bookname);
            bookAuthorText.setText(entity.author);
            if(!TextUtils.isEmpty(entity.bookTypeName)){
                // bookStatus "1" adds the finished label to the type name, "2" adds the ongoing
                // label, and any other value shows the type name alone.
                if("1".equals(entity.bookStatus)){
                    bookTypeText.setText(entity.bookTypeName+"·已完结");
                }else if("2".equals(entity.bookStatus)){
                    bookTypeText.setText(entity.bookTypeName+"·连载中");
                }else bookTypeText.setText(entity.bookTypeName);
                bookTypeText.setVisibility(View.VISIBLE);
            }
            else bookTypeText.setVisibility(View.GONE);
            bookLayout.setOnClickListener(this);
        } else bookLayout.setVisibility(View.GONE);
        // The hot comment needs non-empty content that is not the text "null". Its nickName must
        // be non-null too, since its length bounds the colour span.
        if (entity.hotComment != null && !TextUtils.isEmpty(entity.hotComment.content) && !entity.hotComment.content.equals("null")) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(entity.hotComment.nickName + "：" + HtmlUtils.getTextFromHtml(entity.hotComment.content));
            // The span covers the nickname plus the full-width colon, so nickName "Ann" colours
            // characters 0 to 4, which are "Ann：", and leaves the comment body uncoloured.
            spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_text2)),
                    0, entity.hotComment.nickName.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hotCommentText.setText(spannableString);
            hotCommentNumText.setText(entity.hotComment.praisetimes + "赞");
            if (!TextUtils.isEmpty(entity.hotComment.img)) {
                hotCommentImage.setVisibility(View.VISIBLE);
                // Only the first image of the hot comment is shown and previewed. A GIF is shown
                // through the PNG URL from Utils.replaceGIFtoPNG, but the preview opens the
                // original URL.
                final String[] imageUrls = entity.hotComment.img.split("[|]");
                String imgUrl = imageUrls[0];
                GlideImageLoader.loadDynamicDefaultImage(
                        Utils.isGif(imgUrl) ? Utils.replaceGIFtoPNG(imgUrl) : imgUrl, hotCommentImage);
                hotCommentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<LocalMedia> list = new ArrayList<>();
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(imageUrls[0]);
                        localMedia.setWidth(0);
                        localMedia.setHeight(0);
                        list.add(localMedia);
                        // Casting the context to Activity assumes the row is inflated inside an
                        // Activity.
                        PicturePreviewActivity.startActivity((Activity) getContext(), 0, list);
                    }
                });
            } else hotCommentImage.setVisibility(View.GONE);
            hotCommentLayout.setVisibility(View.VISIBLE);
            hotCommentLayout.setOnClickListener(this);
        } else {
            hotCommentText.setText("");
            hotCommentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading spinner, then starts this row's clip, switches to it from another row, or
     * pauses it. Playback state is reset before any branch, so even the pause branch leaves the
     * counter at totalSeconds.
     */
    public void play() {
        stateImage.setImageResource(R.drawable.icon_mic_loading);
        stateImage.startAnimation(rotateAnimation);

        paused = false;
        playTicks = 0;
        remainingSeconds = totalSeconds;

        // Idle player and player busy on another row take the same path. onConflict gets the
        // previously stored position before setPosition records this row, so the old row is told
        // to stop, not this one.
        if (!playerUtil.isPlaying()) {
            playerUtil.onConflict(playerUtil.getPosition());

            startPlayerHandlers();
            // This holder is passed as both the completion and the prepared listener, so
            // onPrepared starts the audio and onCompletion resets the row.
            playerUtil.play(audioUrl, this, this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(getDataPosition());
        } else if (playerUtil.isPlaying() && playerUtil.getPosition() != getDataPosition()) {
            playerUtil.onConflict(playerUtil.getPosition());

            startPlayerHandlers();
            playerUtil.play(audioUrl, this, this);
            playerUtil.setOnConflictErrorListener(this);
            playerUtil.setPosition(getDataPosition());
        } else if (playerUtil.isPlaying() && playerUtil.getPosition() == getDataPosition()) {
            playerUtil.pause();
        }

    }

    /**
     * Stops the visual playback state and tears down the tick loop. It quits the worker thread and
     * removes queued messages from both handlers, so no countdown tick arrives after playback
     * ends.
     */
    private void release() {
        resetMicIcon();
        if (micStepAnimation != null && micStepAnimation.isRunning()) {
            micStepAnimation.stop();
        }
        if (playImage != null) {
            playImage.setVisibility(View.GONE);
            playImage.setImageResource(R.drawable.icon_mic_step3);
            playImage.setBackgroundResource(0);
        }
        // Clearing the layout's animation stops the fade started in onPrepared.
        if (fadeAnimation != null) readingLayout.clearAnimation();

        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }
        // Handlers are nulled only when workerHandler exists, so release is harmless when called
        // twice or before any playback.
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
            workerHandler = null;
        }
    }

    /**
     * Replaces the loading spinner with the idle mic icon. It is used both when audio starts and
     * when it stops.
     */
    private void resetMicIcon() {
        stateImage.setImageResource(R.drawable.icon_mic_white);
        if (rotateAnimation != null) stateImage.clearAnimation();
    }

    /**
     * Sets up the once-a-second countdown. The worker handler runs on its own thread and only
     * relays each message to the main handler. The main handler updates the views and, while the
     * player is still playing, schedules the next relay 1000 ms later.
     */
    private void startPlayerHandlers() {
        workerThread = new HandlerThread("SocialViewHolder");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            }

        };

        // Only the first playback creates the main handler. After release nulls it, the next play
        // creates a new one bound to the new worker handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    // The first tick after a play call starts the mic step animation. playTicks is
                    // reset to 0 in play, so this happens once per playback.
                    if (playTicks == 0) {
                        startPlayAnimation();
                    }
                    playTicks++;

                    // The first tick is sent at once by onPrepared, so with a 5-second clip the
                    // label reads 4s as soon as audio starts, then counts down each second and
                    // stays at 0s if the clip runs long.
                    remainingSeconds--;
                    if (remainingSeconds < 0) remainingSeconds = 0;

                    readTimeText.setText(remainingSeconds + "s");

                    // The loop stops by itself once the player is no longer playing. A paused clip
                    // therefore sends no further ticks.
                    if (playerUtil.isPlaying()) {
                        workerHandler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                    }

                }

            };
        }
    }

    /**
     * The image source is cleared so that the frame animation set as background is visible. The
     * drawable is kept in micStepAnimation for release to stop.
     */
    private void startPlayAnimation() {
        playImage.setVisibility(View.VISIBLE);
        playImage.setImageResource(0);
        playImage.setBackgroundResource(R.drawable.background_mic_step);
        micStepAnimation = (AnimationDrawable) playImage.getBackground();
        micStepAnimation.start();
    }

    /**
     * The step number is turned into a drawable name at runtime. For example, 2 looks up
     * icon_mic_step2 in this app's package.
     */
    private void showMicStep(int step) {
        playImage.setVisibility(View.VISIBLE);
        String resName = "icon_mic_step" + step;
        int resId = getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
        playImage.setImageResource(resId);
    }

    /**
     * On natural end the shared player is paused, the label goes back to the full duration, and
     * the row's animations and handler thread are released.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playerUtil.pause();
        readTimeText.setText(totalSeconds + "s");
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A clip paused before it finished loading does not start. A null player is ignored.
        if (mp == null || paused) return;
        mp.start();
        resetMicIcon();
        readingLayout.startAnimation(fadeAnimation);
        // Sends the first countdown tick, which starts the tick loop and the step animation.
        mainHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
    }

    /**
     * Called through the listener registered in play. It resets the countdown to the full
     * duration, clears this row's playback visuals, and pauses the shared player.
     */
    @Override
    public void onConflictError(int errorStauts) {
        remainingSeconds = totalSeconds;
        release();
        playerUtil.pause();
        readTimeText.setText(remainingSeconds + "s");
    }

    /**
     * Sets paused after release, so a prepare callback that arrives late is ignored. The label
     * shows the full duration again, not the remaining time.
     */
    @Override
    public void onPauseListener() {
        release();
        paused = true;
        if (fadeAnimation != null) {
            readingLayout.clearAnimation();
        }
        readTimeText.setText(totalSeconds + "s");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_head:
            case R.id.ll_user_info:
                if (clickListener != null) {
                    clickListener.headClick(currentEntity);
                }
                break;
            case R.id.img_more:
                if (clickListener != null) {
                    // The more button and the collect button both call moreClick and are told
                    // apart by the last argument: -100 for more, -101 for collect.
                    clickListener.moreClick(currentEntity,moreImage, getDataPosition(), -100);
                }
                break;
            case R.id.t_like:
            case R.id.img_like:
                if (clickListener != null) {
                    clickListener.likeClick(currentEntity, getDataPosition());
                }
                break;
            case R.id.img_comment :
            case R.id.t_comment :
                // The comment click is reported before any check. Detail with the comment flags
                // set opens only for a permitted user with a bound phone, and a permitted user
                // without one gets the bind-phone dialog instead.
                ReportShareEventUtils.reportDynamicListCommentClick(getContext(), currentEntity.dynamicid);
                if (Utils.validateUserPermission(getContext())) {
                    if (Utils.validateBindPhone(getContext())) {
                        if (clickListener != null) {
                            clickListener.detailClick(currentEntity, getDataPosition(), true,true);
                        }
                    } else {
                        Utils.showBindPhoneDialog((Activity) getContext());
                    }
                }
                break;
            case R.id.img_collect:
                // isFastDoubleClick filters a second quick tap, so one collect tap cannot toggle
                // the state twice.
                if (clickListener != null && !DoubleUtils.isFastDoubleClick()) {
                    clickListener.moreClick(currentEntity, collectImage, getDataPosition(), -101);
                }
                break;
            case R.id.img_share:
                if (clickListener != null) {
                    clickListener.shareClick(currentEntity, getDataPosition());
                    // The share source is reported only when a listener handled the share.
                    reportShareSource(currentEntity);
                }
                break;
            case R.id.t_from_club_name:
                // A club name with no clubid does nothing when tapped. Otherwise both club reports
                // are sent before the club page opens.
                if (!TextUtils.isEmpty(currentEntity.clubid)) {
                    ReportShareEventUtils.reportDynamicClubClick(getContext(), currentEntity.dynamicid,currentEntity.clubid);
                    ReportShareEventUtils.reportFindPageEnterBookClubPage(getContext(), currentEntity.clubid);

                    ARouter.getInstance().
                            build("/app/activity/CircleDetail")
                            .withString("clubId",currentEntity.clubid)
                            .withInt("position", -1)
                            .navigation();
                }
                break;
            case R.id.ll_book_root:
                ReportShareEventUtils.reportDynamicListBookClick(getContext(), currentEntity.dynamicid, currentEntity.bookid);
                if (clickListener != null) {
                    clickListener.bookClick(currentEntity);
                }
                break;
            case R.id.ll_hot_comment_root:
                // The hot comment opens detail with the comment section shown but no input, while
                // a tap on the row opens it with both flags false.
                if (clickListener != null) {
                    clickListener.detailClick(currentEntity, getDataPosition(), false,true);
                }
                break;
            case R.id.ll_root:
                if (clickListener != null) {
                    clickListener.detailClick(currentEntity, getDataPosition(), false,false);
                }
                break;
        }
    }

    //上报数据源内容
    private void reportShareSource(DynamicListResponse.ListEntity listEntity){
        // Audio takes priority over images, and images over text. An entry with audio and images
        // is "photoAudio", audio only is "audio", images with content is "photoText", images only
        // is "photo", and anything else is "text". An img of "null" counts as no image.
        String contentType;
        if(!TextUtils.isEmpty(listEntity.audioLink)){
            if(!TextUtils.isEmpty(listEntity.img) && !listEntity.img.equals("null")){
                contentType = "photoAudio";
            }else contentType = "audio";
        }else if(!TextUtils.isEmpty(listEntity.img) && !listEntity.img.equals("null")){
            if(!TextUtils.isEmpty(listEntity.content)){
                contentType = "photoText";
            }else  contentType = "photo";
        }else contentType = "text";
        ReportShareEventUtils.reportShareNewsLabelSourceClick(getContext(), listEntity.dynamicid, contentType,"dynamicList");
    }

    /**
     * Implemented by the list's owner. Each method receives the entry bound to this row at click
     * time, and the position-taking ones also receive its current data position.
     */
    public interface DynamicItemClickListener {

        void moreClick(DynamicListResponse.ListEntity entity, View view, int position, int dynamicType);

        void shareClick(DynamicListResponse.ListEntity entity, int position);

        void likeClick(DynamicListResponse.ListEntity entity, int position);

        void bookClick(DynamicListResponse.ListEntity entity);

        /**
         * showComment and showInput are both true for comment taps, false and true for the hot
         * comment, and both false for taps on the row or the collapse control.
         */
        void detailClick(DynamicListResponse.ListEntity entity, int position, boolean showComment, boolean showInput);

        void headClick(DynamicListResponse.ListEntity entity);

        void imgClick(List<LocalMedia> paths, String dynamicId, int position);

    }
}
