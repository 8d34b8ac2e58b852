/*
 * Lists the comments of a conversation. The RecyclerArrayAdapter base keeps the entries, and each
 * row becomes a ConversationDetailViewHolder. Every holder shares the one click listener given at
 * construction and reports its actions to the host through it.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationDetailViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;

public class ConversationDetailAdapter extends RecyclerArrayAdapter<ConversationCommentResponse.ListEntity> {
    ConversationDetailViewHolder.ConversationDetailClickListener clickListener;

    public ConversationDetailAdapter(Context context, ConversationDetailViewHolder.ConversationDetailClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationDetailViewHolder(parent, clickListener);
    }

}
