/*
 * Builds ClubLotteryViewHolder rows for an EasyRecyclerView list of draw entries. Each holder gets
 * the club id, manager flag and click listener given to the constructor, and the view type is not
 * used.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.ClubLotteryViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;

public class ClubLotteryAdapter extends RecyclerArrayAdapter<DrawListResponse> {

    private ClubLotteryViewHolder.LotteryItemClickListener itemClickListener;
    private String clubId;
    /**
     * Fixed at construction and passed unchanged to every holder.
     */
    private boolean isManager;


    public ClubLotteryAdapter(Context context, String clubId, boolean isManager, ClubLotteryViewHolder.LotteryItemClickListener itemClickListener) {
        super(context);
        this.clubId = clubId;
        this.isManager = isManager;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubLotteryViewHolder(parent, clubId,isManager, itemClickListener);
    }
}
