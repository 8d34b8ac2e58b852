/*
 * Shows the book list of one tag group in an EasyRecyclerView list, with one
 * BookLibraryTagBigViewHolder per row.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryTagBigViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagBigAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity> {

    public BookLibraryTagBigAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is no branching on viewType: every row is created as the same holder class.
        return new BookLibraryTagBigViewHolder(parent);
    }

}
