/*
 * A recycler adapter for recharge records: RecyclerArrayAdapter keeps the list, and
 * MyRechargeRecordViewHolder does all the binding.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.MyRechargeRecordViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

public class MyRechargeRecordAdapter extends RecyclerArrayAdapter<PayRecordResponse.PayRecordsListEntity> {

    public MyRechargeRecordAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored, so every row uses the same holder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyRechargeRecordViewHolder(parent);

    }
}
