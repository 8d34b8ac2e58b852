/*
 * Shows book search results from SearchBookResponse entries, each row built by
 * SearchBookViewHolder with the BaseRealVisibleUtil passed in by the caller. After the base bind
 * fills a row, the book name and description are rewritten with the search term from setKeyWords
 * marked in the main tone colour.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.SpanUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.search.viewholder.SearchBookViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

public class SearchBookAdapter extends RecyclerArrayAdapter<SearchBookResponse.ListEntity> {
    private BaseRealVisibleUtil realVisibleUtil;

    public SearchBookAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context);
        this.realVisibleUtil = realVisibleUtil;
    }

    /**
     * Search term to highlight; storing it rebinds nothing, so only later binds use it.
     */
    private String keyWords;

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchBookViewHolder(parent,realVisibleUtil);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Runs first so the highlighted spans are the last text written to these two views.
        super.OnBindViewHolder(holder, position);
        if (holder instanceof SearchBookViewHolder) {
            try {
                // A null or empty term leaves both texts as bound; any exception from the list
                // lookup or span building is printed and the row stays as it is.
                if (!TextUtils.isEmpty(keyWords)) {
                    ((SearchBookViewHolder) holder).t_description.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).desc, keyWords));
                    ((SearchBookViewHolder) holder).t_book_name.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).bookName, keyWords));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
