/*
 * Adapter for the similar-books list, built on RecyclerArrayAdapter, which holds the
 * QuerySimilarBooksResponse entries itself.
 */
package com.telvavex.mkyd.adapter.desk;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.desk.viewholder.SimilarWorksViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class SimilarWorksAdapter extends RecyclerArrayAdapter<QuerySimilarBooksResponse.ListEntity> {

    private Context context;

    public SimilarWorksAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row holder is a SimilarWorksViewHolder built from the parent, and this adapter adds
        // no binding of its own.
        return new SimilarWorksViewHolder(parent);
    }
}
