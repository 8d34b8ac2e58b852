/*
 * Shows the tag book list entries of a tag group, creating a BookLibraryTagSmallViewHolder for
 * each row of an EasyRecyclerView list.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryTagSmallViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagSmallAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity> {

    public BookLibraryTagSmallAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so the list has only this one row holder.
        return new BookLibraryTagSmallViewHolder(parent);
    }
}
