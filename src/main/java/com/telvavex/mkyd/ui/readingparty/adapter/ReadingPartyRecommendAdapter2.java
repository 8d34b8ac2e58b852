/*
 * Lists recommended books using ReadingPartyRecommendViewHolder2. It keeps a tag and a click
 * listener and hands both to every holder it creates, so binding and click handling live in that
 * holder.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder2;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

/**
 * 推荐书籍
 */
public class ReadingPartyRecommendAdapter2 extends RecyclerArrayAdapter<ReadingPartyRecommendBookResponse.ListEntity> {
    /**
     * Fixed for the adapter's lifetime, since each holder receives the value held at creation
     * time.
     */
    private String tag;
    private ReadingPartyRecommendViewHolder2.ItemClickListener itemClickListener;

    public ReadingPartyRecommendAdapter2(Context context, String tag, ReadingPartyRecommendViewHolder2.ItemClickListener itemClickListener) {
        super(context);
        this.tag = tag;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyRecommendViewHolder2(parent, tag, itemClickListener);
    }
}
