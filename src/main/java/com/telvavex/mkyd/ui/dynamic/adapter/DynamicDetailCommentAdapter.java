/*
 * Binds the entries of a dynamic comment response to rows of a recycler array adapter. Each row
 * holder receives the item-click callback given to the constructor, so every comment row reports
 * taps to that one owner.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;

public class DynamicDetailCommentAdapter extends RecyclerArrayAdapter<DynamicCommentResponse.ListEntity> {

    DynamicDetailCommentViewHolder.DynamicItemClick itemClickListener;
    public DynamicDetailCommentAdapter(Context context, DynamicDetailCommentViewHolder.DynamicItemClick itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows use this one holder class.
        return new DynamicDetailCommentViewHolder(parent,itemClickListener);
    }
}
