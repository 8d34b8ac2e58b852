/*
 * Makes one BookLibraryTagViewHolder for each tag group. Every holder gets the tagId, source key,
 * visibility tracker and listener that were fixed when the adapter was constructed. Binding goes
 * straight to the base adapter.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryTagViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity> {
    private String tagName;
    private String typeId;
    private String tagId;
    private String sourceKey;
    private BaseRealVisibleUtil realVisibleUtil;
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;
    /**
     * These four values are read each time a holder is created, so holders created after a change
     * to them would see the new values.
     */
    public BookLibraryTagAdapter(Context context, String tagId,String sourceKey, BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(context);
        this.tagId=tagId;
        this.sourceKey=sourceKey;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = realVisibleListener;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class, so viewType is ignored.
        return new BookLibraryTagViewHolder(parent,tagId,sourceKey, realVisibleUtil, realVisibleListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // This override only delegates to the base class.
        super.OnBindViewHolder(holder, position);
    }

}
