/*
 * Lists user search results, marks the search keyword in each nickname, and gives the click
 * listener passed at construction to every row holder it creates. The keyword is supplied
 * afterwards through setKeyWords and read on each bind, so only rows bound after a change show the
 * new one.
 */
package com.dravitro.mochareader.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.search.viewholder.SearchUserViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public class SearchUserAdapter extends RecyclerArrayAdapter<SearchUserResponse.ListEntity> {
    /**
     * One listener shared by all rows and handed unchanged to each new holder.
     */
    private SearchUserViewHolder.SearchUserClickListener searchUserClickListener;
    private String keyWords;

    public SearchUserAdapter(Context context, SearchUserViewHolder.SearchUserClickListener searchUserClickListener) {
        super(context);
        this.searchUserClickListener = searchUserClickListener;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchUserViewHolder(parent, searchUserClickListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the nickname span set below is the text that stays in
        // t_name.
        super.OnBindViewHolder(holder, position);
        if(holder instanceof SearchUserViewHolder){
            try {
                // A null or empty keyword skips the span, leaving the nickname as the base binding
                // wrote it.
                if (!TextUtils.isEmpty(keyWords)) {
                    ((SearchUserViewHolder) holder).t_name.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).nickname, keyWords));
                }
            }catch (Exception e){
                // Failures in the lookup or span building are only printed; the row keeps its
                // earlier text.
                e.printStackTrace();
            }
        }
    }
}
