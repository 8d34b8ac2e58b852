/*
 * Shows reward records from the server response, one entity per row, leaving storage to
 * RecyclerArrayAdapter and drawing to RewardRecordViewHolder.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.RewardRecordViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.RewardRecordResponse;

public class RewardRecordAdapter extends RecyclerArrayAdapter<RewardRecordResponse.RewardRecordsListEntity> {

    public RewardRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardRecordViewHolder(parent);
    }
}
