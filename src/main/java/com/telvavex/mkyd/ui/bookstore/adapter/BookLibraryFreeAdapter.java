/*
 * Supplies book list entries to an easyrecyclerview list. Each row is created as a
 * BookLibraryFreeViewHolder that receives the shared exposure tracker and page id and does the
 * binding.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryFreeViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookLibraryFreeAdapter extends RecyclerArrayAdapter<BookListEntity> {
    private String pageId;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryFreeAdapter(Context context, BaseRealVisibleUtil realVisibleUtil,String pageId) {
        super(context);
        this.pageId=pageId;
        this.realVisibleUtil=realVisibleUtil;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder takes realVisibleUtil before pageId, which is the reverse of this
        // constructor's order.
        return new BookLibraryFreeViewHolder(parent, realVisibleUtil, pageId);
    }
}
