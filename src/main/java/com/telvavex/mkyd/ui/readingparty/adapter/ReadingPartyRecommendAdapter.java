/*
 * Lists recommended books. The tag and click listener given at construction are handed to every
 * ReadingPartyRecommendViewHolder, which handles binding and clicks.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

/**
 * 推荐书籍
 */

public class ReadingPartyRecommendAdapter extends RecyclerArrayAdapter<ReadingPartyRecommendBookResponse.ListEntity> {
    /**
     * Passed unchanged into each holder; the adapter itself never reads it.
     */
    private String tag;
    private ReadingPartyRecommendViewHolder.ItemClickListener itemClickListener;

    public ReadingPartyRecommendAdapter(Context context, String tag, ReadingPartyRecommendViewHolder.ItemClickListener itemClickListener) {
        super(context);
        this.tag = tag;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyRecommendViewHolder(parent, tag, itemClickListener);
    }
}
