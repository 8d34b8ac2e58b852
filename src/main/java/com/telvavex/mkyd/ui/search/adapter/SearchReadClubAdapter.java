/*
 * Lists reading club search results from SearchReadClubResponse entries. Each row is built by
 * SearchReadClubViewHolder with the join or exit listener given to the constructor. After the base
 * bind fills a row, the club title is rewritten with the term from setKeyWords highlighted in the
 * main tone colour.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.search.viewholder.SearchReadClubViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public class SearchReadClubAdapter extends RecyclerArrayAdapter<SearchReadClubResponse.ListEntity> {
    SearchReadClubViewHolder.onJoinExitClubClickListener joinExitClubListener;

    public SearchReadClubAdapter(Context context, SearchReadClubViewHolder.onJoinExitClubClickListener joinExitClubListener) {
        super(context);
        this.joinExitClubListener = joinExitClubListener;
    }

    /**
     * Only later binds read this term; setting it refreshes no row.
     */
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchReadClubViewHolder(parent, joinExitClubListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Base bind comes first so the span is the last text written to the title.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof SearchReadClubViewHolder) {
            try {
                // A null or empty term keeps the plain title; exceptions from the list lookup or
                // span building are printed and the row is left as bound.
                if (!TextUtils.isEmpty(keyWords)) {
                    ((SearchReadClubViewHolder) holder).t_title.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).clubName, keyWords));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
