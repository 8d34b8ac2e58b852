/*
 * Supplies an EasyRecyclerView list adapter for SearchHotListResponse entries, creating a
 * PeopleSearchItemViewHolder per row and leaving all item binding to the base adapter and that
 * holder.
 */
package com.dravitro.mochareader.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.search.viewholder.PeopleSearchItemViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class PeopleSearchItemAdapter extends RecyclerArrayAdapter<SearchHotListResponse.ListEntity> {
    public PeopleSearchItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new PeopleSearchItemViewHolder(parent);
    }
}
