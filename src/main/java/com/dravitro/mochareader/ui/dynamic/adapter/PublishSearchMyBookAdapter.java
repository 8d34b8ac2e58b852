/*
 * Lists subscription-list book entries for publish-time search. It uses the same entry type as the
 * hot-book list, but builds every row with PublishSearchMyBookViewHolder, one holder type for all
 * rows.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.PublishSearchMyBookViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class PublishSearchMyBookAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {

    public PublishSearchMyBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishSearchMyBookViewHolder(parent);
    }
}
