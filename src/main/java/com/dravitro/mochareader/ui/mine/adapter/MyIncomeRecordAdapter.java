/*
 * Supplies income records to an EasyRecyclerView list; every row, whatever its view type, uses a
 * MyIncomeRecordViewHolder, which does all the binding.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.mine.viewholder.MyIncomeRecordViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

public class MyIncomeRecordAdapter extends RecyclerArrayAdapter<IncomeRecordResponse.IncomeRecordsList> {

    public MyIncomeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, so the list has one row layout.
        return new MyIncomeRecordViewHolder(parent);
    }
}
