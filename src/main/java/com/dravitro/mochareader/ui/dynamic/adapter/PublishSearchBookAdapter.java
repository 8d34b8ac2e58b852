/*
 * Lists book search results for a post. The inherited array adapter holds SearchBookResponse
 * entries and creates one PublishSearchBookViewHolder per row, ignoring view type, with no
 * callback passed to the rows.
 */
package com.dravitro.mochareader.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.dynamic.viewholder.PublishSearchBookViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class PublishSearchBookAdapter extends RecyclerArrayAdapter<SearchBookResponse.ListEntity> {

    public PublishSearchBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishSearchBookViewHolder(parent);
    }
}
