/*
 * Binds a list of ClubInfoBean items through the EasyRecyclerView array adapter. Each row is built
 * as an AliveHolder, and every holder gets the one listener passed to the constructor, so all row
 * events reach that single caller-supplied callback.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.AliveHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubInfoBean;

public class AliveAdapter extends RecyclerArrayAdapter<ClubInfoBean> {

    private AliveHolder.OnAliveListener aliveListener;
    public AliveAdapter(Context context, final AliveHolder.OnAliveListener aliveListener) {
        super(context);
        this.aliveListener = aliveListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AliveHolder(parent,aliveListener);
    }
}
