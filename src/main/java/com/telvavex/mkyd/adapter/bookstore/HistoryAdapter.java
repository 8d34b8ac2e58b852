/*
 * Backs the reading history list with an array of history log entries. Every row, whatever its
 * view type, is created as a HistoryHolder on the parent.
 */
package com.telvavex.mkyd.adapter.bookstore;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.desk.viewholder.HistoryHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryHistoryLogResponse;

/**
 * Reading history list; each row is built by HistoryHolder.
 */
public class HistoryAdapter extends RecyclerArrayAdapter<QueryHistoryLogResponse.ListEntity> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(parent);
    }
}
