/*
 * Supplies today's recommended books to an EasyRecyclerView list. The sourceTag and click listener
 * given to the constructor go to every ReadingPartyRecommendViewHolder it creates, which does the
 * binding and handles clicks.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

/**
 * 阅读小队 - 阅读小队首页，今日推荐列表
 */

public class ReadingPartyRecommendAdapter extends RecyclerArrayAdapter<ReadingPartyRecommendBookResponse.ListEntity> {

    /**
     * The adapter never reads this itself; it only passes it through to each holder.
     */
    private String sourceTag;
    private ReadingPartyRecommendViewHolder.ItemClickListener listener;

    public ReadingPartyRecommendAdapter(Context context, String sourceTag, ReadingPartyRecommendViewHolder.ItemClickListener listener) {
        super(context);
        this.sourceTag = sourceTag;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyRecommendViewHolder(parent, sourceTag, listener);
    }
}
