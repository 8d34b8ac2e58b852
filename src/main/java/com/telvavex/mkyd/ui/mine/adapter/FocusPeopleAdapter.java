/*
 * Lists followed people. Each row is a FocusPeopleViewHolder built with the showActions flag and
 * click listener fixed at construction, so every row gets the same flag and reports to the same
 * host listener. Data storage and change notification come from the RecyclerArrayAdapter base.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.FocusPeopleViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;

public class FocusPeopleAdapter extends RecyclerArrayAdapter<FocusPeopleResponse.FocusListEntity> {
    FocusPeopleViewHolder.FocusPeopleClickListener clickListener;
    private boolean showActions;

    public FocusPeopleAdapter(Context context, boolean showActions, FocusPeopleViewHolder.FocusPeopleClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.showActions = showActions;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusPeopleViewHolder(parent, showActions, clickListener);
    }
}
