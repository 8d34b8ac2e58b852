/*
 * Shows a list of book subscription entries in an EasyRecyclerView list. The base
 * RecyclerArrayAdapter holds and binds the entries, and each row gets a
 * PublishSearchMyBookViewHolder created on the parent.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.PublishSearchMyBookViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class PublishSearchMyBookAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {
    public PublishSearchMyBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses one holder class.
        return new PublishSearchMyBookViewHolder(parent);
    }
}
