/*
 * Creates MissionViewHolder rows for task entries and gives every holder the one click callback
 * passed in at construction.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.bookstore.viewholder.MissionViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;

/**
 * 任务列表
 */
public class MissionAdapter extends RecyclerArrayAdapter<TaskInfoResponse.TaskInfoListEntity> {
    private MissionViewHolder.MissionItemClick itemClickListener;

    public MissionAdapter(Context context, MissionViewHolder.MissionItemClick itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same callback instance is shared by all rows, and viewType is ignored.
        return new MissionViewHolder(parent, itemClickListener);
    }
}
