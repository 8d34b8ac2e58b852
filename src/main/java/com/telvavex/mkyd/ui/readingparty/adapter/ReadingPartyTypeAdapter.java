/*
 * Lists club categories. The category selected at construction is passed to every
 * ReadingPartyTypeViewHolder, which handles per-row binding.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyTypeViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;

/**
 * 读书会 - 分类适配器
 */

public class ReadingPartyTypeAdapter extends RecyclerArrayAdapter<ReadingPartyTypeResponse.ClubTypeListEntity> {
    /**
     * Read only when holders are created, so changing the selection means building a new adapter.
     */
    private String selectedType;
    public ReadingPartyTypeAdapter(Context context, String selectedType) {
        super(context);
        this.selectedType = selectedType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyTypeViewHolder(parent,selectedType);
    }
}
