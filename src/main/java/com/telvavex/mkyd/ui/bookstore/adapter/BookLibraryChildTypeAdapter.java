/*
 * Creates a BookLibraryChildTypeViewHolder for each child tag entry and gives each one only the
 * page id; the holder does the binding.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryChildTypeViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;

/**
 *@Description 标签分类和图书
 */
public class BookLibraryChildTypeAdapter extends RecyclerArrayAdapter<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> {
    private String pageId;
    public BookLibraryChildTypeAdapter(Context context,String pageId) {
        super(context);
        this.pageId=pageId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type maps to the same holder, because viewType is not read.
        return new BookLibraryChildTypeViewHolder(parent,pageId);
    }
}
