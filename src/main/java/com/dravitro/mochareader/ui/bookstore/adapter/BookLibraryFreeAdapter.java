/*
 * Shows BookListEntity items in an EasyRecyclerView list through BookLibraryFreeViewHolder.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryFreeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookLibraryFreeAdapter extends RecyclerArrayAdapter<BookListEntity> {

    public BookLibraryFreeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call builds a new holder for parent; viewType plays no part in the choice.
        return new BookLibraryFreeViewHolder(parent);
    }
}
