/*
 * Lists join-club entries through the EasyRecyclerView array adapter so one can be chosen. The
 * club id given at construction is passed to every ChooseReadingPartyViewHolder it creates. The
 * adapter has no setter for that id, so showing a different selected id needs a new adapter.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ChooseReadingPartyViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class ChooseReadingPartyAdapter extends RecyclerArrayAdapter<QueryminejoinclublistResponse.JoinClubListEntity> {

    private String selectedClubId;
    public ChooseReadingPartyAdapter(Context context, String selectedClubId) {
        super(context);
        this.selectedClubId = selectedClubId;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseReadingPartyViewHolder(parent, selectedClubId);
    }
}
