/*
 * Lists member search results for one club. The club id, display flags and click listener are
 * passed to every SearchMemberHolder, which does all the binding and click handling.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.SearchMemberHolder;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;

/**
 * 搜索结果 页面适配器
 */

public class SearchClubUserAdapter extends RecyclerArrayAdapter<QueryClubUserResponse.ListBean> {
    private String clubId;
    private boolean showIdentify;
    private boolean showVip;
    /**
     * Set only by the six-argument constructor; the five-argument form leaves it false.
     */
    private boolean showLevel;
    private SearchMemberHolder.ItemClickListener itemClickListener;
    /**
     * Equivalent to the six-argument constructor with showLevel false.
     */
    public SearchClubUserAdapter(Context context, String clubId, boolean showIdentify, boolean showVip, SearchMemberHolder.ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener=itemClickListener;
        this.clubId=clubId;
        this.showVip=showVip;
        this.showIdentify=showIdentify;
    }
    public SearchClubUserAdapter(Context context, String clubId, boolean showIdentify, boolean showVip,boolean showLevel, SearchMemberHolder.ItemClickListener itemClickListener) {
        super(context);
        this.itemClickListener=itemClickListener;
        this.clubId=clubId;
        this.showVip=showVip;
        this.showIdentify=showIdentify;
        this.showLevel=showLevel;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, built with the same club id and flags.
        return new SearchMemberHolder(parent,itemClickListener,this.clubId,showIdentify,showVip,showLevel);
    }
}
