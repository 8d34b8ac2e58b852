/*
 * Binds one conversation entry to an item_my_conversation row and forwards taps to a
 * ConversationClickListener. setData sets which action icon shows, the author badge and time line,
 * the avatar, name and text, and the comment preview with its count. It rebinds every click
 * handler on each call. The viewMode string and the listener come from the constructor and are
 * fixed for the holder's life. A null listener makes every tap do nothing.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.MyMessageCommentListView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyMessageCommentResponse;

/**
 * describe:  我的对话viewholder
 *
 */

public class ConversationViewHolder extends BaseViewHolder<ConversationListResponse.ListEntity>{
    CircleImageView headImage;
    ImageView commentIcon;
    RelativeLayout rootLayout;
    TextView nameText;
    ImageView moreIcon;
    ImageView deleteIcon;
    ImageView identifyIcon;
    TextView contentText;
    TextView timeText;
    MyMessageCommentListView commentList;
    TextView commentCountText;
    ConversationClickListener clickListener;
    /**
     * Compared with "1" in setData by calling equals on it, so it must not be null.
     */
    String viewMode;
    /**
     * Inflates item_my_conversation and caches each child view once, so that setData needs no view
     * lookups.
     */
    public ConversationViewHolder(ViewGroup parent, ConversationClickListener clickListener, String viewMode) {
        super(parent, R.layout.item_my_conversation);
        this.clickListener = clickListener;
        this.viewMode = viewMode;
        headImage = $(R.id.img_head);
        commentIcon = $(R.id.img_comment);
        rootLayout = $(R.id.rl_root);
        nameText = $(R.id.t_name);
        moreIcon = $(R.id.img_more);
        deleteIcon = $(R.id.img_delete);
        contentText = $(R.id.t_content);
        timeText = $(R.id.t_time);
        commentList = $(R.id.comments);
        commentCountText = $(R.id.t_comment_size);
        identifyIcon = $(R.id.img_identify);
    }

    @Override
    public void setData(final ConversationListResponse.ListEntity data) {
        // Mode "1" shows the more icon. Any other mode shows the delete icon instead, used as a
        // collection toggle whose image follows isCollection.
        if (viewMode.equals("1")) {
            deleteIcon.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);
        }  else {
            deleteIcon.setVisibility(View.VISIBLE);
            moreIcon.setVisibility(View.GONE);
            if (data.isCollection()) {
                deleteIcon.setImageResource(R.drawable.icon_collect_main_true);
            } else {
                deleteIcon.setImageResource(R.drawable.icon_collect_black);
            }
        }
        // identifyFlag "1" hides the badge and shows only the relative time. Otherwise the badge
        // shows, and a non-empty identifyName is put in front of the time after
        // Utils.replaceStringEnd(8, ...), with two spaces between them.
        if ("1".equals(data.identifyFlag)) {
            identifyIcon.setVisibility(View.GONE);
            timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));
        } else {
            identifyIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.identifyName)) {
                timeText.setText(Utils.replaceStringEnd(8, data.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));
            } else {
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(data.talkDate));
            }
        }
        // An empty headPic, nickName or talkContent clears what the recycled view last showed.
        if (!TextUtils.isEmpty(data.headPic)) {
            GlideImageLoader.display(data.headPic, headImage);
        } else {
            Glide.with(headImage.getContext()).clear(headImage);
            headImage.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(data.talkContent)) {
            contentText.setText(data.talkContent);
        } else {
            contentText.setText("");
        }
        if (!TextUtils.isEmpty(data.nickName)) {
            nameText.setText(data.nickName);
        } else {
            nameText.setText("");
        }
        // Each comment entry is copied field by field into a MyMessageCommentResponse, since that
        // is the type commentList.setDatas takes, together with the total commenttimes.
        // data.comment must not be null. An empty list hides the preview.
        if (data.comment.size() != 0) {
            List<MyMessageCommentResponse> list = new ArrayList<MyMessageCommentResponse>();
            for (int i = 0; i < data.comment.size(); i++) {
                MyMessageCommentResponse response = new MyMessageCommentResponse();
                response.setContent(data.comment.get(i).content);
                response.setCreatdate(data.comment.get(i).creatdate);
                response.setTalkHeadPic(data.comment.get(i).headPic);
                response.setUserid(data.comment.get(i).userid);
                response.setTalkNickname(data.comment.get(i).nickName);
                list.add(response);
            }
            commentList.setDatas(list, data.commenttimes);
            commentList.setVisibility(View.VISIBLE);
        } else {
            commentList.setVisibility(View.GONE);
        }
        commentCountText.setText(String.valueOf(data.commenttimes));
        // Listeners are set again on every bind so each closure captures this item. A recycled row
        // would otherwise report the item it showed before.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemMoreClick(data, getDataPosition(), moreIcon);
            }
        });
        // The delete icon also goes to itemMoreClick, with itself as the anchor, so the receiver
        // tells the two icons apart by the anchor. Both icon handlers pass getDataPosition, while
        // the comment callbacks below pass getAdapterPosition.
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemMoreClick(data, getDataPosition(), deleteIcon);
            }
        });
        // A tap on the row passes jump=false. The comment icon and the comment count below pass
        // true.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemCommentClick(false, data, getAdapterPosition());
            }
        });
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                clickListener.itemHeadClick(data);
            }
        });
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.itemCommentClick(true, data, getAdapterPosition());
            }
        });
        commentCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                clickListener.itemCommentClick(true, data, getAdapterPosition());
            }
        });
    }

    /**
     * Receives taps from a row: the avatar, a comment action with its jump flag, or an icon menu
     * with the view to anchor it to.
     */
    public interface ConversationClickListener{
        void itemHeadClick(ConversationListResponse.ListEntity talk);
        void itemCommentClick(boolean jump, ConversationListResponse.ListEntity talk, int position);
        void itemMoreClick(ConversationListResponse.ListEntity talk, int position, View anchor);
    }
}
