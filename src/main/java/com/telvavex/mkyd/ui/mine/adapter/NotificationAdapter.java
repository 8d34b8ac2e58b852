/*
 * Binds NotificationResponse.ListEntity items into a recycler list held by RecyclerArrayAdapter,
 * creating a NotificationViewHolder for each row and passing it the ItemClick given at
 * construction.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.NotificationViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

public class NotificationAdapter extends RecyclerArrayAdapter<NotificationResponse.ListEntity> {
    NotificationViewHolder.ItemClick itemClick;
    public NotificationAdapter(Context context,NotificationViewHolder.ItemClick itemClick) {
        super(context);
        this.itemClick = itemClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this one holder type.
        return new NotificationViewHolder(parent,itemClick);
    }
}
