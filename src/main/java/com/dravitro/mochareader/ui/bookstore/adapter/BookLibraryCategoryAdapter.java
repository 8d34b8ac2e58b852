/*
 * Supplies library-category book entries to an EasyRecyclerView list, creating a
 * BookLibraryCategoryViewHolder for every row.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryCategoryViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;

public class BookLibraryCategoryAdapter extends RecyclerArrayAdapter<BookLibraryBookEntity> {

    public BookLibraryCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position, whatever its type, gets the same holder class.
        return new BookLibraryCategoryViewHolder(parent);
    }
}
