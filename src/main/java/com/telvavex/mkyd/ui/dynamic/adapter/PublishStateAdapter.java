/*
 * Shows a list of strings in a recycler list and hands every holder it creates the same state
 * string given at construction.
 */
package com.telvavex.mkyd.ui.dynamic.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.PublishStateViewHolder;

public class PublishStateAdapter extends RecyclerArrayAdapter<String> {
    /**
     * Read only when a holder is created, so holders made earlier keep the value they got.
     */
    String state;
    public PublishStateAdapter(Context context,String state) {
        super(context);
        this.state=state;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublishStateViewHolder(parent,state);
    }
}
