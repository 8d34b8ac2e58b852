/*
 * Shows recharge entries, one MyRechargeBean per row, with the list kept by RecyclerArrayAdapter
 * and drawing left to RechargeViewHolder.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.mine.beans.MyRechargeBean;
import com.telvavex.mkyd.ui.mine.viewholder.RechargeViewHolder;

public class RechargeAdapter extends RecyclerArrayAdapter<MyRechargeBean> {
    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(parent);
    }
}
