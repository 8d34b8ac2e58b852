/*
 * Lists club members for the member-management pages. The hand-over flag, the current user's id
 * and the click listener are fixed at construction and passed unchanged into every
 * ReadingPartyMemberHolder, which does the binding and click handling.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyMemberHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * 各种成员管理页面
 */

public class ReadingPartyMemberAdapter extends RecyclerArrayAdapter<ReadingClubMemberResponse.ClubMember> {
    /**
     * Passed through to each holder, so it cannot change after the adapter is built; build a new
     * adapter to switch it.
     */
    private boolean canHandOver;
    private ReadingPartyMemberHolder.ItemClickListener itemClickListener;
    private String currentUserId;

    public ReadingPartyMemberAdapter(Context context, boolean canHandOver, String currentUserId, ReadingPartyMemberHolder.ItemClickListener itemClickListener) {
        super(context);
        this.canHandOver = canHandOver;
        this.itemClickListener = itemClickListener;
        this.currentUserId = currentUserId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyMemberHolder(parent, canHandOver, itemClickListener, currentUserId);
    }
}
