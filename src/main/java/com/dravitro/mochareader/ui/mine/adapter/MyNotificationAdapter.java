/*
 * Wraps notification entries for an EasyRecyclerView list and hands each new
 * MyNotificationViewHolder the tag string and click callback given at construction.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.mine.viewholder.MyNotificationViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

public class MyNotificationAdapter extends RecyclerArrayAdapter<MyNotificationResponse.ListEntity> {

    private MyNotificationViewHolder.NotificationItemClick itemClickListener;
    /**
     * Passed unchanged to every holder; this adapter never reads it itself.
     */
    private String tag;

    public MyNotificationAdapter(Context context, String tag, MyNotificationViewHolder.NotificationItemClick itemClickListener) {
        super(context);

        this.itemClickListener = itemClickListener;
        this.tag = tag;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same listener and tag go to every holder, so all rows report to one callback.
        return new MyNotificationViewHolder(parent, tag, itemClickListener);
    }
}
