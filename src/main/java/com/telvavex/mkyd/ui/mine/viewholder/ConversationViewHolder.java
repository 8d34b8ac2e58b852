/*
 * Binds one conversation entry in the user's conversation list. The row shows the author's header
 * with badges, the talk text, a preview of its comments and the comment count. listType, fixed at
 * construction, chooses between a "more" icon and a collection-state icon in the same spot. Every
 * clickable part routes to an optional ConversationClickListener with the entity from the current
 * bind. Clearing text and images on empty values keeps recycled rows from showing an earlier
 * entry.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.MyMessageCommentListView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

public class ConversationViewHolder extends BaseViewHolder<ConversationListResponse.ListEntity> {

    ConversationClickListener clickListener;
    CommonHeaderView headerView;
    ImageView commentIcon;
    RelativeLayout rootLayout;
    TextView nameView;
    ImageView moreIcon;
    ImageView deleteIcon;
    TextView contentView;
    TextView timeView;
    MyMessageCommentListView commentsView;
    TextView commentCountView;
    String listType;

    /**
     * listType must not be null, since setData calls equals on it.
     */
    public ConversationViewHolder(ViewGroup parent, ConversationClickListener clickListener, String listType) {
        super(parent, R.layout.item_my_conversation);
        this.clickListener = clickListener;
        this.listType = listType;

        headerView = $(R.id.common_head);
        commentIcon = $(R.id.img_comment);
        rootLayout = $(R.id.rl_root);
        nameView = $(R.id.t_name);
        moreIcon = $(com.dravitro.imsdk.R.id.img_more);
        deleteIcon = $(R.id.img_delete);
        contentView = $(com.dravitro.imsdk.R.id.t_content);
        timeView = $(R.id.t_time);
        commentsView = $(R.id.comments);
        commentCountView = $(R.id.t_comment_size);
    }

    @Override
    public void setData(final ConversationListResponse.ListEntity data) {
        // listType "1" shows only the more icon. Any other value shows only the delete icon, whose
        // image reflects isCollection.
        if(listType.equals("1")){
            deleteIcon.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        }else{
            deleteIcon.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
            if(data.isCollection()){
                deleteIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_collect_main_true);
            }else {
                deleteIcon.setImageResource(com.dravitro.imsdk.R.drawable.icon_collect_black);
            }
        }
        // Unlike the detail row, only exactly "1" hides the identify badge. An empty identifyFlag
        // shows it, and the time is prefixed with the shortened identifyName when one exists.
        if("1".equals(data.identifyFlag)){
            headerView.setIsIdentify(0);
            timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));
        }else{
            headerView.setIsIdentify(1);
            if(!TextUtils.isEmpty(data.identifyName)){

                timeView.setText(Utils.replaceStringEnd(8,data.identifyName)+"  "+TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));
            }else{
                timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));

            }
        }
        if("1".equals(data.vipFlag)){
            headerView.setIsVip(1);
        }else{
            headerView.setIsVip(0);
        }

        // With no headPic, any pending Glide load is cleared and the avatar is left with no image.
        if(!TextUtils.isEmpty(data.headPic)){
            GlideImageLoader.display(data.headPic, headerView.getImgHead());
        }else{
            Glide.with(headerView.getContext()).clear(headerView.getImgHead());
            headerView.getImgHead().setImageDrawable(null);
        }
        // Content and nickname fall back to "" so a recycled row never shows the previous entry's
        // text.
        if(!TextUtils.isEmpty(data.talkContent)){
            contentView.setText(data.talkContent);
        }else{
            contentView.setText("");
        }
        if(!TextUtils.isEmpty(data.nickName)){
            nameView.setText(data.nickName);
        }else{
            nameView.setText("");
        }

        // data.comment must be non-null. Each comment's content, date, head picture, user id and
        // nickname are copied into a MyMessageCommentResponse. The list is handed to the comments
        // view together with commenttimes, which is passed separately from the list size. An empty
        // list hides the preview.
        if (data.comment.size() != 0) {
            List<MyMessageCommentResponse> commentResponses = new ArrayList<>();
            for (int i = 0; i < data.comment.size(); i++) {
                MyMessageCommentResponse response = new MyMessageCommentResponse();
                response.setContent(data.comment.get(i).content);
                response.setCreatdate(data.comment.get(i).creatdate);
                response.setTalkHeadPic(data.comment.get(i).headPic);
                response.setUserid(data.comment.get(i).userid);
                response.setTalkNickname(data.comment.get(i).nickName);
                commentResponses.add(response);
            }
            commentsView.setDatas(commentResponses,data.commenttimes);
            commentsView.setVisibility(View.VISIBLE);
        } else{
            commentsView.setVisibility(View.GONE);
        }
        // The count is set on every bind, including when it is 0.
        commentCountView.setText(String.valueOf(data.commenttimes));

        // The more and delete icons both report through itemMoreClick with getDataPosition. The
        // tapped icon is passed as the view argument.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemMoreClick(data, getDataPosition(),moreIcon);
                }
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemMoreClick(data, getDataPosition(),deleteIcon);
                }
            }
        });

        // A tap on the row body reports isReply false. The comment icon and count below report
        // true. All three use getAdapterPosition rather than getDataPosition.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemCommentClick(false, data, getAdapterPosition());
                }
            }
        });

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemHeadClick(data);
                }
            }
        });

        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemCommentClick(true, data, getAdapterPosition());
                }
            }
        });

        commentCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.itemCommentClick(true, data, getAdapterPosition());
                }
            }
        });
    }

    /**
     * Implemented by the owning screen; every callback receives the entity captured when the row
     * was last bound.
     */
    public interface ConversationClickListener {
        void itemMoreClick(ConversationListResponse.ListEntity data, int position, View view);

        void itemHeadClick(ConversationListResponse.ListEntity data);

        void itemCommentClick(boolean isReply, ConversationListResponse.ListEntity data, int position);
    }
}
