/*
 * Backs a RecyclerArrayAdapter of subscribed-book entries for the add-post screen. Every row is a
 * ReadingPartyAddPostBookViewHolder built from the parent alone.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyAddPostBookViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class ReadingPartyAddPostAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {
    public ReadingPartyAddPostAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type for every viewType; no listener is passed, so any click handling goes
        // through the adapter's own listeners.
        return new ReadingPartyAddPostBookViewHolder(parent);
    }
}
