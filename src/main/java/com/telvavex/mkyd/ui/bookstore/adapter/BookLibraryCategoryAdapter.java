/*
 * Feeds one category's library books to an easyrecyclerview list. It passes the page id, category,
 * exposure tracker and visibility listener unchanged into each BookLibraryCategoryViewHolder it
 * creates, and binding and tracking then happen in that holder.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryCategoryViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;

public class BookLibraryCategoryAdapter  extends RecyclerArrayAdapter<BookLibraryBookEntity> {
    private String pageId;
    private BookLibraryCategoryListResponse.CategorylistEntity category;
    private BaseRealVisibleUtil realVisibleUtil;
    /**
     * None of the four fields is read here except to hand them to new view holders, so all holders
     * of one adapter share the same instances.
     */
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;

    public BookLibraryCategoryAdapter(Context context,String pageId, BookLibraryCategoryListResponse.CategorylistEntity category, BaseRealVisibleUtil realVisibleUtil,RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(context);
        this.pageId=pageId;
        this.category=category;
        this.realVisibleUtil=realVisibleUtil;
        this.realVisibleListener=realVisibleListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return new BookLibraryCategoryViewHolder(parent,pageId,category,realVisibleUtil,realVisibleListener);
    }
}
