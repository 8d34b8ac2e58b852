/*
 * Supplies hot-post entries to an EasyRecyclerView list. All binding for each HotPostListEntity
 * happens in ReadingPartyHotPostRecyclerViewHolder, and viewType is ignored, so every row uses
 * that one holder.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyHotPostRecyclerViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.HotPostResponse;

public class ReadingPartyHotPostRecyclerAdapter extends RecyclerArrayAdapter<HotPostResponse.HotPostListEntity> {

    public ReadingPartyHotPostRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyHotPostRecyclerViewHolder(parent);
    }
}
