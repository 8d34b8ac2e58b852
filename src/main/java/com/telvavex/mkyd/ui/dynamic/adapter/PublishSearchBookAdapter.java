/*
 * Feeds book search result entries to a recycler array adapter. Every row is built as a
 * PublishSearchBookViewHolder regardless of view type, and that holder binds each entry to its
 * view.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.PublishSearchBookViewHolder;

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
