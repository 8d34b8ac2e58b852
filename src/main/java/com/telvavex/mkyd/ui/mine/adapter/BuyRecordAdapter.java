/*
 * Lists purchase record entries on the RecyclerArrayAdapter base, which holds the data. Every row,
 * whatever its view type, is created as a BuyRecordViewHolder, and that holder does the binding.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.BuyRecordViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;

/**
 * @desc 购买记录
 */
public class BuyRecordAdapter extends RecyclerArrayAdapter<BuyRecordResponse.QueryBuyBookList> {

    public BuyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyRecordViewHolder(parent);
    }
}
