/*
 * Lists book search results and marks the current search keyword inside each book's name and
 * description. The caller sets the keyword through setKeyWords before rows are bound; while it is
 * null or empty, rows keep only what the base binding wrote.
 */
package com.dravitro.mochareader.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.search.viewholder.SearchBookViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class SearchBookAdapter extends RecyclerArrayAdapter<SearchBookResponse.ListEntity> {

    /**
     * Read on every bind, so a new value only affects rows bound after it is set.
     */
    private String keyWords;

    public SearchBookAdapter(Context context) {
        super(context);
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchBookViewHolder(parent);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the keyword spans set below are what stays in the name
        // and description fields.
        super.OnBindViewHolder(holder, position);
        if(holder instanceof SearchBookViewHolder){
            try {
                if (!TextUtils.isEmpty(keyWords)) {
                    ((SearchBookViewHolder) holder).t_description.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).desc, keyWords));
                    ((SearchBookViewHolder) holder).t_book_name.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).bookName, keyWords));
                }
            }catch (Exception e){
                // Any failure while building the spans is only printed, and the row keeps the text
                // from the base binding.
                e.printStackTrace();
            }

        }
    }
}
