/*
 * Binds BookSubscribeListResponse.ListEntity items into a recycler list held by
 * RecyclerArrayAdapter. It creates an OtherUserDeskViewHolder per row, and every holder shares the
 * one BaseRealVisibleUtil passed to the constructor.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.OtherUserDeskViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class OtherUserDeskAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {
    private BaseRealVisibleUtil realVisibleUtil;
    public OtherUserDeskAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one holder type.
        return new OtherUserDeskViewHolder(parent,realVisibleUtil);
    }
}
