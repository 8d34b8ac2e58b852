/*
 * Feeds club members into an EasyRecyclerView list. The mode flag, logged-in user id and click
 * listener fixed at construction are passed into each ReadingPartyMemberHolder it creates, and
 * that holder does the binding. These fields are set only in the constructor, so switching between
 * hand-over and normal mode needs a new adapter.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.ReadingPartyMemberHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * 阅读小队 - 小队成员列表 适配器
 */

public class ReadingPartyMemberAdapter extends RecyclerArrayAdapter<ReadingClubMemberResponse.ClubMember> {

    private boolean handOverMode;//true表示移交模式, false表示普通模式
    private ReadingPartyMemberHolder.ItemClickListener listener;
    private String currentUserId;

    public ReadingPartyMemberAdapter(Context context, boolean handOverMode, String currentUserId, ReadingPartyMemberHolder.ItemClickListener listener) {
        super(context);
        this.handOverMode = handOverMode;
        this.listener = listener;
        this.currentUserId = currentUserId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReadingPartyMemberHolder(parent, handOverMode, listener, currentUserId);
    }
}
