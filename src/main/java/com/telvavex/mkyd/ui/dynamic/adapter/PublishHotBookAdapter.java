/*
 * Feeds book subscription entries to a recycler array adapter. It creates one
 * PublishHotBookViewHolder per row whatever the view type, and that holder binds each entry to its
 * row.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.PublishHotBookViewHolder;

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
