/*
 * Backs a RecyclerArrayAdapter of the same subscribed-book entry type, but rows are built as
 * ReadingPartyAddPostHotBookViewHolder.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyAddPostHotBookViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;

public class ReadingPartyAddPostHotBookAdapter extends RecyclerArrayAdapter<BookSubscribeListResponse.ListEntity> {
    public ReadingPartyAddPostHotBookAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; every item gets this holder, created from the parent alone.
        return new ReadingPartyAddPostHotBookViewHolder(parent);
    }
}
