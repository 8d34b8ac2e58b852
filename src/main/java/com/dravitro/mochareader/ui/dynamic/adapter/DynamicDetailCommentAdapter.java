/*
 * Supplies the comment rows of a detail list. The inherited array adapter holds the entries, and
 * each new row holder receives the click callback given at construction, so one handler serves
 * every row.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.DynamicDetailCommentViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;

public class DynamicDetailCommentAdapter extends RecyclerArrayAdapter<DynamicCommentResponse.ListEntity> {

    DynamicDetailCommentViewHolder.DynamicItemClick listener;

    public DynamicDetailCommentAdapter(Context context, DynamicDetailCommentViewHolder.DynamicItemClick listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; all rows share one holder type and the same listener.
        return new DynamicDetailCommentViewHolder(parent,listener);
    }
}
