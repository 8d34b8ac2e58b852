/*
 * Binds the entries of a comment-detail response to rows of a recycler array adapter. Each row
 * holder is built with the listener given to the constructor, so every row reports its
 * interactions to that one callback owner.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicCommentDetailViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;

public class DynamicCommentDetailAdapter extends RecyclerArrayAdapter<DynamicCommentDetailResponse.ListEntity> {

    DynamicCommentDetailViewHolder.DynamicCommentDetailListener listener;
    public DynamicCommentDetailAdapter(Context context, DynamicCommentDetailViewHolder.DynamicCommentDetailListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, because viewType is ignored.
        return new DynamicCommentDetailViewHolder(parent,listener);
    }
}
