/*
 * Lists collected posts. The RecyclerArrayAdapter base holds the entries, and every row is a
 * CollectPostHolder built with the listener passed at construction, through which the holder
 * reports row actions back to the host.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.CollectPostHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.CollectListResponse;

/**
 * @desc 收藏帖子
 */
public class CollectionPostAdapter extends RecyclerArrayAdapter<CollectListResponse.ListEntity> {
    /**
     * Shared by every holder this adapter creates and fixed for the adapter's lifetime.
     */
    private final CollectPostHolder.OnCollectPostListener clickListener;

    public CollectionPostAdapter(Context context, CollectPostHolder.OnCollectPostListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectPostHolder(parent, clickListener);
    }
}
