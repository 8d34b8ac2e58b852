/*
 * Binds one comment in a conversation detail list. The row shows the commenter's avatar, identify
 * and vip badges, a time line, the text and the nickname. Taps on the header go to an optional
 * ConversationDetailClickListener. They carry the data position and the entity bound at that time.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ConversationDetailViewHolder extends BaseViewHolder<ConversationCommentResponse.ListEntity> {

    CommonHeaderView headerView;
    TextView nameView;
    TextView timeView;
    TextView contentView;
    ConversationDetailClickListener clickListener;

    public ConversationDetailViewHolder(ViewGroup parent, ConversationDetailClickListener clickListener) {
        super(parent, R.layout.item_conversation_detail);
        this.clickListener = clickListener;

        headerView = $(R.id.common_head);
        nameView = $(R.id.t_name);
        contentView = $(com.dravitro.imsdk.R.id.t_content);
        timeView = $(R.id.t_time);
    }

    @Override
    public void setData(final ConversationCommentResponse.ListEntity data) {
        // An empty headPic clears any pending load and shows the default avatar; a failed load
        // falls back to the same image.
        if(!TextUtils.isEmpty(data.headPic)){
            RequestOptions requestOptions = new RequestOptions()
                    .error(com.dravitro.imsdk.R.drawable.personal_center_boy);
            Glide.with(headerView.getContext()).load(data.headPic).apply(requestOptions).into(headerView.getImgHead());
        }else{
            Glide.with(headerView.getContext()).clear(headerView.getImgHead());
            headerView.getImgHead().setImageResource(com.dravitro.imsdk.R.drawable.personal_center_boy);
        }
        // An identifyFlag of "1" or an empty one means no identify badge and a plain relative
        // time. Any other value sets the badge and prefixes the time with identifyName passed
        // through Utils.replaceStringEnd(8, ...), separated by two spaces. An empty creatdate
        // leaves the time view unchanged in both cases.
        if("1".equals(data.identifyFlag) || StringUtils.isEmpty(data.identifyFlag)){
            headerView.setIsIdentify(0);
            if(!TextUtils.isEmpty(data.creatdate)){
                timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.creatdate));
            }
        }else{
            headerView.setIsIdentify(1);
            if(!TextUtils.isEmpty(data.creatdate)){
                if(!TextUtils.isEmpty(data.identifyName)){
                    String content = Utils.replaceStringEnd(8,data.identifyName);
                    timeView.setText(content+"  "+TimeUtils.getFriendlyTimeSpanByNow(data.creatdate));
                }else{
                    timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.creatdate));
                }

            }
        }
        // Only the exact string "1" shows the vip badge; null or any other value clears it.
        if("1".equals(data.vipFlag)){
            headerView.setIsVip(1);
        }else{
            headerView.setIsVip(0);
        }

        // Empty content or nickname leaves the view's current text untouched rather than clearing
        // it.
        if(!TextUtils.isEmpty(data.content)){
            contentView.setText(data.content);
        }
        if(!TextUtils.isEmpty(data.nickName)){
            nameView.setText(data.nickName);
        }
        // The listener is checked at click time, so a null listener makes header taps do nothing.
        // The data captured is the entity from this bind.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.clickHead(getDataPosition(), data);
                }
            }
        });
    }

    /**
     * Implemented by the owning screen to react to a tap on a commenter's header.
     */
    public interface ConversationDetailClickListener {

        void clickHead(int position, ConversationCommentResponse.ListEntity data);

    }
}
