/*
 * A recycler adapter for income records: RecyclerArrayAdapter keeps the list, and
 * MyIncomeRecordViewHolder does all the binding.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.MyIncomeRecordViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

public class MyIncomeRecordAdapter extends RecyclerArrayAdapter<IncomeRecordResponse.IncomeRecordsList> {

    public MyIncomeRecordAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyIncomeRecordViewHolder(parent);

    }
}
