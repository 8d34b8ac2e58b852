/*
 * Lists fan entries, creating every row as a FansViewHolder with the click listener and
 * showActions flag set at construction. The flag is fixed for the adapter's lifetime, so every row
 * gets the same value.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.FansViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;

public class FansAdapter extends RecyclerArrayAdapter<FansResponse.FansListEntity> {
    FansViewHolder.FansClickListener clickListener;
    private boolean showActions;

    public FansAdapter(Context context, boolean showActions, FansViewHolder.FansClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.showActions = showActions;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FansViewHolder(parent, showActions, clickListener);
    }
}
