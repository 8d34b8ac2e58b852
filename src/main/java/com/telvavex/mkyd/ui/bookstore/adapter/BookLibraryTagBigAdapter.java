/*
 * Feeds a list of tag book entries into BookLibraryTagBigViewHolder rows. The page name, tag id,
 * visibility utility and visibility listener given to the constructor are kept unchanged and
 * handed to every holder it creates, so all rows share the same tracking context. This class binds
 * no data itself.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryTagBigViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

/**
 * 书库标签大推荐列表
 */
public class BookLibraryTagBigAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity> {
    private String pageName;
    private String tagId;
    private BaseRealVisibleUtil realVisibleUtil;
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;

    public BookLibraryTagBigAdapter(Context context, String pageName, String tagId, BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(context);
        this.pageName = pageName;
        this.tagId = tagId;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = realVisibleListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Builds a new holder for each call. viewType is ignored, so every row uses the same
        // holder type with the four constructor values.
        return new BookLibraryTagBigViewHolder(parent,pageName,tagId, realVisibleUtil,realVisibleListener);
    }
}
