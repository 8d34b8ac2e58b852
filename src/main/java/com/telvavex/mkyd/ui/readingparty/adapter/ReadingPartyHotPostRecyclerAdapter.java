/*
 * Lists hot posts. The adapter holds the HotPostListEntity items and delegates all per-row layout
 * and binding to ReadingPartyHotPostRecyclerViewHolder.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyHotPostRecyclerViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;

/**
 * 热帖
 */

public class ReadingPartyHotPostRecyclerAdapter extends RecyclerArrayAdapter<HotPostResponse.HotPostListEntity> {
    public ReadingPartyHotPostRecyclerAdapter(Context context) {
        super(context);
    }

    /**
     * Every view type gets the same holder, so the list has a single row layout.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyHotPostRecyclerViewHolder(parent);
    }
}
