/*
 * Lists reading-club search results, marks the search keyword in each club name, and gives one
 * join/exit click listener to every row holder it creates. The listener is fixed at construction,
 * while the keyword arrives later through setKeyWords and is read on each bind, so changing it
 * only affects rows bound afterwards.
 */
package com.dravitro.mochareader.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.search.viewholder.SearchReadClubViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;

public class SearchReadClubAdapter extends RecyclerArrayAdapter<SearchReadClubResponse.ListEntity> {

    /**
     * One listener shared by all rows; it is passed on unchanged to each new holder.
     */
    SearchReadClubViewHolder.onJoinExitClubClickListener joinExitClubClickListener;
    private String keyWords;

    public SearchReadClubAdapter(Context context, SearchReadClubViewHolder.onJoinExitClubClickListener joinExitClubClickListener) {
        super(context);
        this.joinExitClubClickListener = joinExitClubClickListener;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchReadClubViewHolder(parent, joinExitClubClickListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base binding runs first, so the title span set below replaces the title text for
        // this row.
        super.OnBindViewHolder(holder, position);
       if(holder instanceof SearchReadClubViewHolder){
           try {
               // With a null or empty keyword the title stays as the base binding left it.
               if (!TextUtils.isEmpty(keyWords)) {
                   ((SearchReadClubViewHolder) holder).t_title.setText(SpanUtils.getKeyWordSpan(getContext().getResources().getColor(R.color.color_main_tone), getAllData().get(position).clubName, keyWords));
               }
           }catch (Exception e){
               // An exception from the data lookup or span building is only printed; the row stays
               // bound without the keyword span.
               e.printStackTrace();
           }
       }
    }
}
