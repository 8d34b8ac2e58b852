/*
 * Backs a RecyclerView list of comment-detail entries. The inherited array adapter stores and
 * binds the entries, and every row holder it creates gets the one listener passed to the
 * constructor, so all row callbacks reach the same handler.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.DynamicCommentDetailViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;

public class DynamicCommentDetailAdapter extends RecyclerArrayAdapter<DynamicCommentDetailResponse.ListEntity> {


    DynamicCommentDetailViewHolder.DynamicCommentDetailListener listener;

    public DynamicCommentDetailAdapter(Context context, DynamicCommentDetailViewHolder.DynamicCommentDetailListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder class.
        return new DynamicCommentDetailViewHolder(parent,listener);
    }


}
