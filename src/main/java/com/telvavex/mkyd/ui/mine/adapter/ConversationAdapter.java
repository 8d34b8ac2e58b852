/*
 * Lists conversation entries, creating every row as a ConversationViewHolder that receives the
 * host's click listener and the user id given at construction. Two header holder classes sit
 * alongside it. One shows a placeholder layout; the other has a create row that shows a short
 * toast when tapped. The view-type constants label rows as header, create and item.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.util.ToastUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

public class ConversationAdapter extends RecyclerArrayAdapter<ConversationListResponse.ListEntity> {
    public static int TYPE_HEADER = 1;
    public static int TYPE_CREATE = 2;
    public static int TYPE_ITEM = 3;
    private ConversationViewHolder.ConversationClickListener clickListener;
    /**
     * Passed unchanged to every row holder together with the click listener.
     */
    private String userId;

    public ConversationAdapter(Context context, ConversationViewHolder.ConversationClickListener clickListener, String userId) {
        super(context);
        this.clickListener = clickListener;
        this.userId = userId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder type is built for every viewType value.
        return new ConversationViewHolder(parent, clickListener, userId);
    }

    static class UserInfoHeaderViewHolder extends BaseViewHolder {
        public UserInfoHeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.user_info_header_placeholder);
        }
    }

    static class CreateHeaderViewHolder extends BaseViewHolder {
        RelativeLayout createLayout;

        public CreateHeaderViewHolder(ViewGroup parent) {
            super(parent, R.layout.listview_header_placeholder);
            createLayout = (RelativeLayout) $(R.id.rl_create);
        }

        @Override
        public void setData(Object data) {
            // Attached at bind time, so each setData call replaces the listener previously set on
            // the same view.
            createLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showShort("创建新消息");
                }
            });
        }
    }
}
