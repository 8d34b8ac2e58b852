/*
 * Lists user search results from SearchUserResponse entries, each row built by
 * SearchUserViewHolder with the click listener passed to the constructor. After the base bind, the
 * nickname is rewritten with the term from setKeyWords highlighted in the main tone colour.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.search.viewholder.SearchUserViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public class SearchUserAdapter extends RecyclerArrayAdapter<SearchUserResponse.ListEntity> {
    private SearchUserViewHolder.SearchUserClickListener clickListener;

    public SearchUserAdapter(Context context, SearchUserViewHolder.SearchUserClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    /**
     * Read at bind time only, so a new term shows once rows are bound again.
     */
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchUserViewHolder(parent,clickListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Runs first so the highlighted span is the last text written to t_name.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof SearchUserViewHolder) {
            try {
                // With no term, or if the list lookup or span building throws, the nickname stays
                // as bound and the exception is printed.
                if (!TextUtils.isEmpty(keyWords)) {
                    ((SearchUserViewHolder) holder).t_name.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).nickname, keyWords));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
