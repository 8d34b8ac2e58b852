/*
 * Lists join-club entries through the EasyRecyclerView array adapter, building one JoinClubHolder
 * per row. Each holder gets the showAction flag and listener given at construction. Both are fixed
 * for the adapter's life, so every row shares the same action setting and callback.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.JoinClubHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class JoinClubAdapter extends RecyclerArrayAdapter<QueryminejoinclublistResponse.JoinClubListEntity> {

    private boolean showAction;
    private JoinClubHolder.OnJoinClubListener listener;
    public JoinClubAdapter(Context context,boolean showAction, JoinClubHolder.OnJoinClubListener listener) {
        super(context);
        this.listener = listener;
        this.showAction = showAction;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new JoinClubHolder(parent,showAction,listener);
    }
}
