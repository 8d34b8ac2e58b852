/*
 * Feeds a list of tag book entries into BookLibraryTagSmallViewHolder rows. The page name, tag id,
 * visibility utility and visibility listener from the constructor are kept as they are and passed
 * to each holder it creates, so every row reports against the same page and tag. This class binds
 * no data itself.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryTagSmallViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

/**
 * 书库标签小推荐列表
 */
public class BookLibraryTagSmallAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity> {
    private String tagId;
    private String pageName;
    private BaseRealVisibleUtil realVisibleUtil;
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;

    public BookLibraryTagSmallAdapter(Context context, String pageName, String tagId,
                                       BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(context);
        this.pageName = pageName;
        this.tagId = tagId;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = realVisibleListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType plays no part here, so each row gets the same holder type. Each holder receives
        // the fields in the order page name, tag id, utility, listener.
        return new BookLibraryTagSmallViewHolder(parent,pageName,tagId, realVisibleUtil,realVisibleListener);
    }
}
