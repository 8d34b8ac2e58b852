/*
 * Feeds PublishLocationResponse items to a recycler array adapter. Every row is built as a
 * PublishLocationViewHolder regardless of view type, and that holder binds each item to its view.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.PublishLocationViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PublishLocationResponse;

public class PublishLocationAdapter extends RecyclerArrayAdapter<PublishLocationResponse> {
    public PublishLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishLocationViewHolder(parent);
    }
}
