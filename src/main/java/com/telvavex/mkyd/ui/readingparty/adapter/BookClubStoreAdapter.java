/*
 * Lists book entries from a liked-books response through the EasyRecyclerView array adapter. Every
 * row is built as a RecommendBookStoreViewHolder, which binds its entry. The adapter keeps no
 * state of its own beyond the base class.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.RecommendBookStoreViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class BookClubStoreAdapter extends RecyclerArrayAdapter<QueryLikeBooksResponse.ListEntity> {
    public BookClubStoreAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendBookStoreViewHolder(parent);
    }

}
