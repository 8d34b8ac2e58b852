/*
 * Backs a RecyclerArrayAdapter list of SearchBookResponse.ListEntity results and gives every row a
 * DeskmateSearchHolder. Each holder is built with the same search field and click listener that
 * were passed to the constructor.
 */
package com.telvavex.mkyd.adapter.read;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telvavex.mkyd.ui.read.viewholder.DeskmateSearchHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class DeskmateSearchAdapter extends RecyclerArrayAdapter<SearchBookResponse.ListEntity> {

    private DeskmateSearchHolder.OnInviteClickListener inviteClickListener;
    /**
     * Never read by the adapter itself. It is held only to pass on, and every holder receives this
     * same EditText instance.
     */
    private EditText searchEditText;

    public DeskmateSearchAdapter(Context context, EditText searchEditText, DeskmateSearchHolder.OnInviteClickListener clickListener) {
        super(context);
        inviteClickListener = clickListener;
        this.searchEditText = searchEditText;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeskmateSearchHolder(parent,searchEditText,inviteClickListener);
    }
}
