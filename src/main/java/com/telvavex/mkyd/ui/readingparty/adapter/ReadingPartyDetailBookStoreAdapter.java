/*
 * Backs a RecyclerArrayAdapter of liked-book entries for the club detail screen. Each row is a
 * ReadingPartyDetailBookStoreViewHolder made from the parent alone.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyDetailBookStoreViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class ReadingPartyDetailBookStoreAdapter extends RecyclerArrayAdapter<QueryLikeBooksResponse.ListEntity> {
    public ReadingPartyDetailBookStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A single row type; viewType is ignored and the holder receives no callback.
        return new ReadingPartyDetailBookStoreViewHolder(parent);
    }
}
