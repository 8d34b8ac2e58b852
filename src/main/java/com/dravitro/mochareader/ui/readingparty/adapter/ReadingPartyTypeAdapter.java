/*
 * Supplies club categories to an EasyRecyclerView list. The clubTypeTag from the constructor goes
 * to every ReadingPartyTypeViewHolder it creates, which does the binding. viewType is ignored, so
 * all rows share one holder type.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyTypeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

/**
 * 阅读小队 - 阅读小队首页，小队分类列表 适配器
 */

public class ReadingPartyTypeAdapter extends RecyclerArrayAdapter<ReadingPartyTypeResponse.ClubTypeListEntity> {

    private String clubTypeTag;

    public ReadingPartyTypeAdapter(Context context, String clubTypeTag) {
        super(context);
        this.clubTypeTag = clubTypeTag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyTypeViewHolder(parent, clubTypeTag);
    }
}
