/*
 * Feeds the child tags of a library tag map into an EasyRecyclerView list, with one
 * BookLibraryChildTypeViewHolder per row.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryChildTypeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;

public class BookLibraryChildTypeAdapter extends RecyclerArrayAdapter<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> {

    public BookLibraryChildTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder is returned for every viewType, so this adapter has a single row kind of
        // its own.
        return new BookLibraryChildTypeViewHolder(parent);
    }

}
