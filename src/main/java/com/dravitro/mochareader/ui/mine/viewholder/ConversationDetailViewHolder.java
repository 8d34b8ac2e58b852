/*
 * Binds one conversation comment into a list row: avatar, nickname, content, and a time line that
 * can carry the commenter's identity name. An identity badge appears only for certain identifyFlag
 * values, and the time line is built differently in each case. Clicks on the avatar are passed to
 * a ConversationDetailClickListener together with the bound comment.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class  ConversationDetailViewHolder extends BaseViewHolder<ConversationCommentResponse.ListEntity>{

    CircleImageView headImage;
    TextView nameText;
    TextView contentText;
    TextView timeText;
    ImageView identifyImage;
    /**
     * May be null, in which case avatar clicks do nothing.
     */
    ConversationDetailClickListener listener;

    public ConversationDetailViewHolder(ViewGroup parent, ConversationDetailClickListener listener) {
        super(parent, R.layout.item_conversation_detail);
        this.listener = listener;
        headImage = $(R.id.img_head);
        nameText = $(R.id.t_name);
        contentText = $(R.id.t_content);
        timeText = $(R.id.t_time);
        identifyImage = $(R.id.img_identify);
    }

    @Override
    public void setData(final ConversationCommentResponse.ListEntity entity) {
        // With an empty headPic any pending load is cleared and the default avatar is shown.
        if (!TextUtils.isEmpty(entity.headPic)) {
            // A failed load falls back to the default avatar.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.personal_center_boy);
            Glide.with(headImage.getContext()).load(entity.headPic).apply(options).into(headImage);
        } else {
            Glide.with(headImage.getContext()).clear(headImage);
            headImage.setImageResource(R.drawable.personal_center_boy);
        }
        // The badge shows only when identifyFlag is non-empty and not "1", for example "2"; "1",
        // null or an empty flag hide it.
        if (!"1".equals(entity.identifyFlag) && !StringUtils.isEmpty(entity.identifyFlag)) {
            identifyImage.setVisibility(View.VISIBLE);
            // Without a creation date the time text is left unchanged, whichever branch applies.
            if (!TextUtils.isEmpty(entity.creatdate)){
                if (!TextUtils.isEmpty(entity.identifyName)){
                    // The identity name passes through Utils.replaceStringEnd with 8 before it is
                    // joined to the relative time with two spaces.
                    timeText.setText(Utils.replaceStringEnd(8,entity.identifyName) + "  " + TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
                }else {
                    timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
                }
            }
        }else {
            identifyImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(entity.creatdate)){
                timeText.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.creatdate));
            }
        }
        // Empty content or an empty nickname leaves the previous text in place on a reused row.
        if (!TextUtils.isEmpty(entity.content)){
            contentText.setText(entity.content);
        }
        if (!TextUtils.isEmpty(entity.nickName)){
            nameText.setText(entity.nickName);
        }
        // The entity is final so this click listener can capture the comment bound at this point.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                 // The listener is checked at click time and gets the data position with the
                 // captured comment.
                 listener.clickHead(getDataPosition(),entity);
                }
            }
        });
    }

    /**
     * Callback for avatar clicks, given the item's data position and its comment.
     */
    public interface  ConversationDetailClickListener{
        void clickHead(int itemPosition,ConversationCommentResponse.ListEntity entity);
    }
}
