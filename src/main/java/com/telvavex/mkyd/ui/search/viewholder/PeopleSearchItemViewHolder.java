/*
 * Binds one hot-search suggestion row. The entry's type picks a book, topic, user or club icon,
 * and its isSpecial flag switches both the icon and the title colour to a highlighted variant.
 */
package com.telvavex.mkyd.ui.search.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

public class PeopleSearchItemViewHolder extends BaseViewHolder<SearchHotListResponse.ListEntity> {
    ImageView icon;
    TextView title;

    public PeopleSearchItemViewHolder(ViewGroup parent) {
        super(parent, com.mokafree.mkxs.R.layout.item_people_search);
        icon = $(R.id.img_icon);
        title = $(R.id.t_title);
    }

    @Override
    public void setData(SearchHotListResponse.ListEntity data) {
        // Types are compared as the strings "1" to "4". Any other value matches no case and leaves
        // whatever icon the recycled row showed before.
        switch (data.type) {
            case "1":
                icon.setImageResource(data.isSpecial == 1 ? com.dravitro.imsdk.R.drawable.icon_search_book_main : R.drawable.icon_search_book);
                break;
            case "2":
                icon.setImageResource(data.isSpecial == 1 ? com.dravitro.imsdk.R.drawable.icon_search_topic_main : R.drawable.icon_search_topic);
                break;
            case "3":
                icon.setImageResource(data.isSpecial == 1 ? com.dravitro.imsdk.R.drawable.icon_search_user_main : R.drawable.icon_search_user);
                break;
            case "4":
                icon.setImageResource(data.isSpecial == 1 ? com.dravitro.imsdk.R.drawable.icon_dynamic_club_main : R.drawable.icon_dynamic_club_black);
                break;
        }
        // isSpecial equal to 1 gives the main tone colour and any other value the secondary text
        // colour, so a reused row always gets its colour reset.
        title.setTextColor(data.isSpecial == 1 ?
        getContext().getResources().getColor(com.mokafree.mkxs.R.color.color_main_tone) :
        getContext().getResources().getColor(com.mokafree.mkxs.R.color.color_text2));
        title.setText(data.name);
    }
}
