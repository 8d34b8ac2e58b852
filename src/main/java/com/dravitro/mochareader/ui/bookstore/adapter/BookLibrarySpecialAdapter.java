/*
 * Backs a list of special-topic entries from SpecialTopicListResponse, creating one
 * BookLibrarySpecialViewHolder per row.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibrarySpecialViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public class BookLibrarySpecialAdapter extends RecyclerArrayAdapter<SpecialTopicListResponse.BookSpecialListBean> {

    public BookLibrarySpecialAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so all rows share this one holder class.
        return new BookLibrarySpecialViewHolder(parent);
    }
}
