/*
 * Shows the votes the user has joined, one VoteMineResponse.JoinClubVoteListEntity per row.
 * RecyclerArrayAdapter from easyrecyclerview holds the entity list. Every row, whatever its view
 * type, gets a ClubVoteMineViewHolder carrying the click callback passed to this constructor.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.circle.viewholder.ClubVoteMineViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

public class ClubVoteMineAdapter extends RecyclerArrayAdapter<VoteMineResponse.JoinClubVoteListEntity> {

    private ClubVoteMineViewHolder.VoteItemClick voteItemClick;

    public ClubVoteMineAdapter(Context context, ClubVoteMineViewHolder.VoteItemClick voteItemClick) {
        super(context);
        this.voteItemClick = voteItemClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClubVoteMineViewHolder(parent, voteItemClick);
    }
}
