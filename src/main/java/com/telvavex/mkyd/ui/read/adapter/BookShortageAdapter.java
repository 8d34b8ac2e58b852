/*
 * Recycler array adapter for club classification entries in which every row is a
 * BookShortageHolder. The listener given at construction is passed to each new holder, so all rows
 * report to one callback.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.read.viewholder.BookShortageHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryClubClassfyListResponse;

public class BookShortageAdapter extends RecyclerArrayAdapter<QueryClubClassfyListResponse.ClassfyListEntity> {
    /**
     * Shared by every holder created by this adapter; a null listener is passed on as is.
     */
    private BookShortageHolder.OnBookShortageListener listener;
    public BookShortageAdapter(Context context, BookShortageHolder.OnBookShortageListener listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: one holder class serves every row.
        return new BookShortageHolder(parent,listener);
    }
}
