/*
 * Backs a RecyclerArrayAdapter of club-list entries. Each row is created as a
 * ReadingPartyViewHolder that needs only its parent, with no callback passed in.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;

public class ReadingPartyAdapter extends RecyclerArrayAdapter<ReadingPartyResponse.ClubListEntity> {
    public ReadingPartyAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item is shown with the same holder type.
        return new ReadingPartyViewHolder(parent);
    }
}
