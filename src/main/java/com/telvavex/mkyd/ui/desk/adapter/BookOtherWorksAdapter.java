/*
 * Lists other works by the same author from a book detail response, with each row's view created
 * by BookOtherWorksViewHolder from the parent group.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.desk.viewholder.BookOtherWorksViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

public class BookOtherWorksAdapter extends RecyclerArrayAdapter<QueryBookDetailResponse.AuthorWorksEntity> {
    private Context context;
    public BookOtherWorksAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored, so every row uses the same holder type.
        return new BookOtherWorksViewHolder(viewGroup);
    }
}
