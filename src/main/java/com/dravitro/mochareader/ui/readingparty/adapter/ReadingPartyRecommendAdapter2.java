/*
 * Supplies today's recommended books through ReadingPartyRecommendViewHolder2. It passes the
 * constructor's sourceTag and listener to every holder, and all binding happens there.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyRecommendViewHolder2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

/**
 * 阅读小队 - 阅读小队首页，今日推荐列表
 */

public class ReadingPartyRecommendAdapter2 extends RecyclerArrayAdapter<ReadingPartyRecommendBookResponse.ListEntity> {

    private String sourceTag;
    /**
     * This is ViewHolder2's own listener type, so a listener written for
     * ReadingPartyRecommendAdapter cannot be passed here.
     */
    private ReadingPartyRecommendViewHolder2.ItemClickListener listener;

    public ReadingPartyRecommendAdapter2(Context context, String sourceTag, ReadingPartyRecommendViewHolder2.ItemClickListener listener) {
        super(context);
        this.sourceTag = sourceTag;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyRecommendViewHolder2(parent, sourceTag, listener);
    }
}
