/*
 * Feeds BookListEntity items into BookstoreNewestHolder rows and passes each holder the page name
 * and visibility utility. The one-argument constructor leaves both at their defaults.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookstoreNewestHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 最新书库
 */

public class BookstoreNewestAdapter extends RecyclerArrayAdapter<BookListEntity> {
    /**
     * Defaults apply when the context-only constructor is used: an empty page name and no
     * visibility utility.
     */
    private String pageName = "";
    private BaseRealVisibleUtil realVisibleUtil = null;

    public BookstoreNewestAdapter(Context context) {
        super(context);
    }

    public BookstoreNewestAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String pageName) {
        super(context);
        this.pageName = pageName;
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same page name and utility, and viewType is ignored.
        return new BookstoreNewestHolder(parent, pageName, realVisibleUtil);
    }
}
