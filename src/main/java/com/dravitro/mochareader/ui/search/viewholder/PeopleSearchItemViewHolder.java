/*
 * Binds one hot-search entry to an item_people_search row: the entry's type string picks the icon
 * and its name fills the title.
 */
package com.dravitro.mochareader.ui.search.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class PeopleSearchItemViewHolder extends BaseViewHolder<SearchHotListResponse.ListEntity> {
    ImageView iconView;
    TextView titleView;

    public PeopleSearchItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_people_search);
        iconView = $(R.id.img_icon);
        titleView = $(R.id.t_title);
    }

    @Override
    public void setData(SearchHotListResponse.ListEntity entity) {
        // Types "1" to "4" each select a drawable; any other type leaves the icon untouched, so a
        // reused row keeps the icon from its previous binding.
        switch (entity.type) {
            case "1":
                iconView.setImageResource(R.drawable.icon_search_book);
                break;
            case "2":
                iconView.setImageResource(R.drawable.icon_search_topic);
                break;
            case "3":
                iconView.setImageResource(R.drawable.icon_search_user);
                break;
            case "4":
                iconView.setImageResource(R.drawable.icon_dynamic_club_black);
                break;
        }
        titleView.setText(entity.name);
    }
}
