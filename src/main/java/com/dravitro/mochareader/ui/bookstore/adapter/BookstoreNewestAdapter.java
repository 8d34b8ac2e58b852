/*
 * Feeds BookListEntity items to an EasyRecyclerView list, with each row built as a
 * BookstoreNewestHolder.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookstoreNewestHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookstoreNewestAdapter extends RecyclerArrayAdapter<BookListEntity> {

    public BookstoreNewestAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The int viewType is not read, so every row uses this one holder class.
        return new BookstoreNewestHolder(parent);
    }
}
