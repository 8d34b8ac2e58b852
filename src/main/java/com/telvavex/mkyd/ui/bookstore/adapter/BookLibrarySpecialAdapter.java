/*
 * Makes one BookLibrarySpecialViewHolder per special topic, giving every holder the same
 * visibility tracker and tagId. Binding is left to the base adapter.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibrarySpecialViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class BookLibrarySpecialAdapter extends RecyclerArrayAdapter<SpecialTopicListResponse.BookSpecialListBean> {
    private String tagId;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibrarySpecialAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String tagId) {
        super(context);
        this.tagId = tagId;
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class.
        return new BookLibrarySpecialViewHolder(parent, realVisibleUtil, tagId);
    }

}
