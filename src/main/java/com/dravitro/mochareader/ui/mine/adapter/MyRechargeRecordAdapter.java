/*
 * Lists recharge records in an EasyRecyclerView list and gives every row a
 * MyRechargeRecordViewHolder, which performs the binding.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.mine.viewholder.MyRechargeRecordViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;

public class MyRechargeRecordAdapter extends RecyclerArrayAdapter<PayRecordResponse.PayRecordsListEntity> {


    public MyRechargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so all rows share one holder class.
        return new MyRechargeRecordViewHolder(parent);
    }
}
