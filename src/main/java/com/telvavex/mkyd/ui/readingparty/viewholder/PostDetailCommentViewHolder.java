/*
 * Binds a top-level comment on a post to its row: an optional first image, a floor number,
 * expandable body text, like state and a preview of nested replies. setData rebuilds each listener
 * on every bind with the bound entity, and all callbacks go through the PostCommentItemClick
 * passed in, which may be null. The row's touch listener and click listener work as a pair. The
 * touch listener records the latest ACTION_DOWN, and the click listener hands that event to
 * clickRoot, so the caller learns where the row was pressed. Nested replies are copied into
 * MyMessageCommentResponse objects, the type MyMessageCommentListView is fed.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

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
import com.dravitro.baselibrary.image.Diooto;
import com.dravitro.baselibrary.image.config.DiootoConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.MyMessageCommentListView;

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
    TextView likeCountText;
    ExpandableTextView contentText;
    MyMessageCommentListView commentsView;
    TextView floorText;
    ImageView identifyIcon;
    ImageView vipBackground;
    ImageView contentImage;
    RelativeLayout rootLayout;
    public PostCommentItemClick postCommentItemClick;
    /**
     * Copy of the last ACTION_DOWN on the root layout. It lives on the holder, so it outlives a
     * rebind, and it stays null until the first press.
     */
    private MotionEvent touchEvent;
    public PostDetailCommentViewHolder(ViewGroup parent, PostCommentItemClick postCommentItemClick) {
        super(parent,R.layout.item_post_detail_comment);
        this.postCommentItemClick = postCommentItemClick;
        headImage = $(R.id.img_head);
        nameText = $(R.id.t_name);
        timeText = $(R.id.t_time);
        likeLayout = $(R.id.ll_like);
        likeIcon = $(R.id.img_like);
        likeCountText = $(R.id.t_like);
        contentText = $(com.dravitro.imsdk.R.id.t_content);
        commentsView = $(R.id.comments);
        floorText = $(R.id.t_floor);
        identifyIcon = $(R.id.img_identify);
        vipBackground = $(R.id.img_vip_bg);
        contentImage = $(com.dravitro.imsdk.R.id.img_icon);
        rootLayout = $(R.id.rl_root);
    }

    @Override
    public void setData(final PostCommentResponse.CommentListEntity entity) {
        GlideImageLoader.loadImageToHeader(entity.headPic, headImage);
        // An identifyFlag of "1" hides the identity icon; any other value, null included, shows
        // it.
        if ("1".equals(entity.identifyFlag)) { //身份标签
            identifyIcon.setVisibility(View.GONE);
        } else {
            identifyIcon.setVisibility(View.VISIBLE);
        }
        if ("1".equals(entity.vipFlag)) {
            vipBackground.setVisibility(View.VISIBLE);
        } else
            vipBackground.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(entity.img)){
            contentImage.setVisibility(View.VISIBLE);
            // The regex character class [|] splits on a literal pipe, because a bare | would be
            // regex alternation. For example, "a.jpg|b.jpg" gives two URLs, but only the first is
            // used.
            final String[] images = entity.img.split("[|]");
            String url = images[0];
            // GIF URLs go through Utils.replaceGIFtoPNG for the thumbnail, while the viewer below
            // opens the unchanged first URL.
            GlideImageLoader.loadDynamicDefaultImage(Utils.isGif(url)?Utils.replaceGIFtoPNG(url):url, contentImage);
            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets a one-element array, so position 0 is its only page.
                    List<String> imgs = new ArrayList<>();
                    imgs.add(images[0]);
                     new Diooto(getContext())
                             .indicatorVisibility(8)//设置页码View显示隐藏  GONE/INVISIBLE
                                        .urls(imgs.toArray(new String[0])) //多地址的图集
                                        .type(DiootoConfig.PHOTO)
                                .immersive(true)
                                        .position(0)
                                        .start();



                }
            });
        }else{
            contentImage.setVisibility(View.GONE);
        }
        // The floor number is shown with the 楼 suffix; floor 3 becomes 3楼.
        floorText.setText(entity.floor + "楼");
        if (!TextUtils.isEmpty(entity.content)) {
            contentText.setVisibility(View.VISIBLE);
            contentText.setContent(Utils.replaceAllEnterToLineFee(HtmlUtils.getTextFromHtml(HtmlUtils.htmlDecode(entity.content))));
            // Expand and contract taps are left to the view. STATUS_OTHERS, a tap on the text
            // itself, opens the comment detail, the same as tapping the reply preview.
            contentText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType type) {
                    switch (type) {
                        case STATUS_EXPAND:
                            break;
                        case STATUS_CONTRACT:
                            break;
                        case STATUS_OTHERS:
                            //内容点击进入评论详情
                            if (postCommentItemClick != null) {
                                postCommentItemClick.clickCommentDetail(entity, getDataPosition());
                            }

                            break;
                        default:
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
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is recorded, each time as a fresh copy from MotionEvent.obtain,
                // because the framework reuses the event object it passes in. Returning false
                // leaves the event unconsumed, so the click listener below still fires.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A copy of the event is stored.
                        touchEvent = MotionEvent.obtain(event);
                        break;
                }
                return false;
            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a recorded down event clickRoot is not called, so the caller always gets
                // a non-null event.
                if (postCommentItemClick != null&&touchEvent!=null) {
                    postCommentItemClick.clickRoot(entity, getDataPosition(), touchEvent, rootLayout);
                }
            }
        });

        // The nickname is trimmed of surrounding whitespace before display.
        if (!TextUtils.isEmpty(entity.nickName))
            nameText.setText(entity.nickName.trim());
        if (!TextUtils.isEmpty(entity.createDate))
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.createDate));

        likeIcon.setImageResource(entity.agree ? com.dravitro.imsdk.R.drawable.icon_good_main_true : com.dravitro.imsdk.R.drawable.icon_good_black);
        likeCountText.setTextColor(entity.agree ? getContext().getResources().getColor(R.color.color_main_tone) : getContext().getResources().getColor(R.color.color_text2));
        likeCountText.setText(String.valueOf(entity.praiseTimes));
        likeCountText.setVisibility(entity.praiseTimes == 0 ? View.GONE : View.VISIBLE);
        // Each nested reply is copied field by field into a MyMessageCommentResponse. setDatas
        // also receives the entity's commentTimes next to the copied list.
        if (entity.commentListOfComment != null && entity.commentListOfComment.size() != 0) {
            List<MyMessageCommentResponse> mlist = new ArrayList<>();
            for (int i = 0; i < entity.commentListOfComment.size(); i++) {
                MyMessageCommentResponse item = new MyMessageCommentResponse();
                item.setContent(entity.commentListOfComment.get(i).content);
                item.setCreatdate(entity.commentListOfComment.get(i).createDate);
                item.setTalkHeadPic(entity.commentListOfComment.get(i).headPic);
                item.setUserid(entity.commentListOfComment.get(i).userid);
                item.setTalkNickname(entity.commentListOfComment.get(i).nickName);
                item.setTalktouserid(entity.commentListOfComment.get(i).touserid);
                item.setTalktousername(entity.commentListOfComment.get(i).toUserName);
                mlist.add(item);
            }
            commentsView.setDatas(mlist, entity.commentTimes);
            // Tapping the reply preview opens the comment detail, the same callback as tapping the
            // body text.
            commentsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postCommentItemClick != null) {
                        postCommentItemClick.clickCommentDetail(entity, getDataPosition());
                    }
                }
            });
            commentsView.setVisibility(View.VISIBLE);
        } else {
            commentsView.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks for the comment row. The pos values come from getDataPosition at tap time, and
     * clickRoot also gets the stored down event and the root layout.
     */
    public interface PostCommentItemClick {
        void clickHeader(PostCommentResponse.CommentListEntity data);

        void clickLike(PostCommentResponse.CommentListEntity data, int pos);
        void clickRoot(PostCommentResponse.CommentListEntity data, int pos, MotionEvent ev, View view);
        void clickCommentDetail(PostCommentResponse.CommentListEntity data, int pos);
    }

}
