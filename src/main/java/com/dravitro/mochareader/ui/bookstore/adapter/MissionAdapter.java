/*
 * Lists task info entries, creating a MissionViewHolder for each row and giving every holder the
 * same click callback passed to the constructor.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.MissionViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.TaskInfoResponse;

public class MissionAdapter extends RecyclerArrayAdapter<TaskInfoResponse.TaskInfoListEntity> {
    private MissionViewHolder.MissionItemClick itemClickListener;

    public MissionAdapter(Context context,MissionViewHolder.MissionItemClick itemClickListener) {
        super(context);
        // Stored once so that each holder created later gets this callback; nothing replaces it
        // after construction.
        this.itemClickListener =itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MissionViewHolder(parent,itemClickListener);
    }
}
