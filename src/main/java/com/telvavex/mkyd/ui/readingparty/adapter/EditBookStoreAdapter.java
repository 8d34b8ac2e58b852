/*
 * Lists liked-book entries for editing through the EasyRecyclerView array adapter. Each row is
 * built as an EditBookStoreHolder and given the item click listener passed at construction, so
 * every row reports to the same caller-supplied callback.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.EditBookStoreHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStoreAdapter extends RecyclerArrayAdapter<QueryLikeBooksResponse.ListEntity> {
    private EditBookStoreHolder.ItemClickListener itemClickListener;
    public EditBookStoreAdapter(Context context, EditBookStoreHolder.ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditBookStoreHolder(parent,itemClickListener);
    }

}
