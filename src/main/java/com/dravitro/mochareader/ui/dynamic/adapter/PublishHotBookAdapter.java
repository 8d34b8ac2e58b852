/*
 * Lists hot books while publishing. The inherited array adapter holds subscription-list entries,
 * and every row, whatever its view type, is built by a PublishHotBookViewHolder that receives no
 * listener from here.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.PublishHotBookViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class PublishHotBookAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {

    public PublishHotBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishHotBookViewHolder(parent);
    }
}
