/*
 * Binds one top-level comment of a post to a row showing the avatar, name, floor, relative time,
 * an optional thumbnail of the first image, expandable text, like state, and a nested preview of
 * its replies. setData refills the views from a PostCommentResponse.CommentListEntity and
 * re-attaches the click handlers. Each handler forwards the entity, usually with the data position
 * read at click time, to the PostCommentItemClick given at construction, and does nothing when
 * that is null. A touch listener on the root keeps a copy of the latest down event, which the
 * root's click handler passes on so the receiver knows where the press began. Replies are copied
 * into MyMessageCommentResponse objects for the nested list widget.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.MyMessageCommentListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;

public class PostDetailCommentViewHolder extends BaseViewHolder<PostCommentResponse.CommentListEntity> {
    ImageView headImage;
    TextView nameText;
    TextView timeText;
    LinearLayout likeLayout;
    ImageView likeIcon;
    TextView likeCount;
    ExpandableTextView contentText;
    MyMessageCommentListView commentList;
    /**
     * It is public and every handler reads it at click time, so replacing it changes the behaviour
     * of rows that are already bound.
     */
    public PostCommentItemClick postCommentItemClick;
    ImageView pictureIcon;
    TextView floorText;
    ImageView identifyIcon;
    RelativeLayout rootLayout;
    /**
     * Copy of the most recent ACTION_DOWN on the root layout. It is null until the first touch and
     * stays across rebinds of this holder.
     */
    private MotionEvent lastMotionEvent;

    public PostDetailCommentViewHolder(ViewGroup parent, PostCommentItemClick postCommentItemClick) {
        super(parent, R.layout.item_post_detail_comment);

        this.postCommentItemClick = postCommentItemClick;
        headImage = (ImageView) $(R.id.img_head);
        nameText = (TextView) $(R.id.t_name);
        timeText = (TextView) $(R.id.t_time);
        likeLayout = (LinearLayout) $(R.id.ll_like);
        likeIcon = (ImageView) $(R.id.img_like);
        likeCount = (TextView) $(R.id.t_like);
        contentText = (ExpandableTextView) $(R.id.t_content);
        commentList = (MyMessageCommentListView) $(R.id.comments);
        floorText = (TextView) $(R.id.t_floor);
        identifyIcon = (ImageView) $(R.id.img_identify);
        pictureIcon = (ImageView) $(R.id.img_icon);
        rootLayout = (RelativeLayout) $(R.id.rl_root);
    }


    @Override
    public void setData(final PostCommentResponse.CommentListEntity entity) {
        GlideImageLoader.loadImageToHeader(entity.headPic, headImage);
        if ("1".equals(entity.identifyFlag)) {
            identifyIcon.setVisibility(View.GONE);
        } else {
            identifyIcon.setVisibility(View.VISIBLE);
        }
        // img holds one or more URLs separated by pipes, and only the first is used. For
        // "a.gif|b.jpg" the thumbnail loads the PNG replacement of a.gif, while a tap previews
        // a.gif itself.
        if (!TextUtils.isEmpty(entity.img)) {
            pictureIcon.setVisibility(View.VISIBLE);
            final String[] imgs = entity.img.split("[|]");
            String url = imgs[0];
            if (Utils.isGif(url)) {
                url = Utils.replaceGIFtoPNG(url);
            }
            GlideImageLoader.loadDynamicDefaultImage(url, pictureIcon);
            pictureIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<LocalMedia> data = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(imgs[0]);
                    localMedia.setWidth(0);
                    localMedia.setHeight(0);
                    data.add(localMedia);
                    // The cast needs the holder's context to be an Activity. The preview gets a
                    // one-item list opened at index 0, with width and height passed as 0.
                    PicturePreviewActivity.startActivity((Activity) getContext(), 0, data);
                }
            });
        } else {
            pictureIcon.setVisibility(View.GONE);
        }

        floorText.setText(entity.floor + "楼");
        if (!TextUtils.isEmpty(entity.content)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setContent(entity.content);
            contentText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType statusType) {
                    // Only STATUS_OTHERS opens the comment detail; every other status type falls
                    // through and does nothing here.
                    switch (statusType) {
                        case STATUS_OTHERS:
                            if (postCommentItemClick != null) {
                                postCommentItemClick.clickCommentDetail(entity, getDataPosition());
                            }
                            break;
                    }
                }
            });
        } else {
            contentText.setVisibility(View.GONE);
        }


        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postCommentItemClick != null) {
                    postCommentItemClick.clickHeader(entity);
                }
            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postCommentItemClick != null) {
                    postCommentItemClick.clickLike(entity, getDataPosition());
                }
            }
        });

        // Returning false leaves the touch unconsumed, so the root's click listener still fires
        // afterwards and can use the saved down event.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A copy of the event is kept.
                        lastMotionEvent = MotionEvent.obtain(event);
                        break;

                }
                return false;
            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that comes before any touch has been recorded is dropped.
                if (postCommentItemClick != null && lastMotionEvent != null) {
                    postCommentItemClick.clickRoot(entity, getDataPosition(), lastMotionEvent, rootLayout);
                }
            }
        });
        // The name is trimmed. An empty name or date keeps the text from the previous binding.
        if (!TextUtils.isEmpty(entity.nickName)) {
            nameText.setText(entity.nickName.trim());
        }
        if (!TextUtils.isEmpty(entity.createDate)) {
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));
        }

        likeIcon.setImageResource(entity.agree ? R.drawable.icon_good_main_true : R.drawable.icon_good_black);
        likeCount.setTextColor(entity.agree ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCount.setText(String.valueOf(entity.praiseTimes));
        // A count of 0 is hidden rather than shown.
        likeCount.setVisibility(entity.praiseTimes == 0 ? View.GONE : View.VISIBLE);

        // A null or empty reply list hides the nested widget. Otherwise each reply's seven fields
        // are copied one-to-one, and commentTimes is passed along with the copied list.
        if (entity.commentListOfComment == null || entity.commentListOfComment.size() == 0) {
            commentList.setVisibility(View.GONE);
        } else {
            List<MyMessageCommentResponse> data = new ArrayList<>();
            for (int i = 0; i < entity.commentListOfComment.size(); i++) {
                MyMessageCommentResponse temp = new MyMessageCommentResponse();
                temp.setContent(entity.commentListOfComment.get(i).content);
                temp.setCreatdate(entity.commentListOfComment.get(i).createDate);
                temp.setTalkHeadPic(entity.commentListOfComment.get(i).headPic);
                temp.setUserid(entity.commentListOfComment.get(i).userid);
                temp.setTalkNickname(entity.commentListOfComment.get(i).nickName);
                temp.setTalktouserid(entity.commentListOfComment.get(i).touserid);
                temp.setTalktousername(entity.commentListOfComment.get(i).toUserName);
                data.add(temp);
            }
            commentList.setDatas(data, entity.commentTimes);
            // Tapping the reply preview calls the same clickCommentDetail as a STATUS_OTHERS tap
            // on the text.
            commentList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postCommentItemClick != null) {
                        postCommentItemClick.clickCommentDetail(entity, getDataPosition());
                    }
                }
            });
            commentList.setVisibility(View.VISIBLE);
        }

    }

    /**
     * clickHeader gets no position. The other three get the data position read at click time, and
     * clickRoot also gets the saved down event and the root view.
     */
    public interface PostCommentItemClick {

        void clickHeader(PostCommentResponse.CommentListEntity entity);

        void clickLike(PostCommentResponse.CommentListEntity entity, int position);

        void clickCommentDetail(PostCommentResponse.CommentListEntity entity, int position);

        void clickRoot(PostCommentResponse.CommentListEntity entity, int position, MotionEvent event, View view);

    }

}
