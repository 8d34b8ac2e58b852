/*
 * Lists followed books. The RecyclerArrayAdapter base holds the entries, and each row is a
 * FocusBookViewHolder given the one click listener passed at construction, through which row
 * clicks reach the host.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.FocusBookViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;

/**
 * @desc 关注的图书
 */
public class FocusBookAdapter extends RecyclerArrayAdapter<FocusBookResponse.FocusListEntity> {
    FocusBookViewHolder.FocusBookClickListener clickListener;


    public FocusBookAdapter(Context context, FocusBookViewHolder.FocusBookClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusBookViewHolder(parent, clickListener);
    }
}
