/*
 * Supplies the rows of a people search list from SearchHotListResponse entries. Every row is built
 * by PeopleSearchItemViewHolder, and filling a row from its entry is left to that holder and the
 * base adapter.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.search.viewholder.PeopleSearchItemViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class PeopleSearchItemAdapter extends RecyclerArrayAdapter<SearchHotListResponse.ListEntity> {

    public PeopleSearchItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PeopleSearchItemViewHolder(parent);
    }
}
