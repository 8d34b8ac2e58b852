/*
 * A recycler adapter for notification entries. The category and the item-click listener are fixed
 * at construction and handed to every MyNotificationViewHolder it creates.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.viewholder.MyNotificationViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

public class MyNotificationAdapter extends RecyclerArrayAdapter<MyNotificationResponse.ListEntity> {
    private String category;
    private MyNotificationViewHolder.NotificationItemClick itemClickListener;

    public MyNotificationAdapter(Context context, String category, MyNotificationViewHolder.NotificationItemClick itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
        this.category = category;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row shares the same category and listener.
        return new MyNotificationViewHolder(parent, category, itemClickListener);
    }
}
