/*
 * Renders one SearchBookResponse entry as a search result with cover, title, author and
 * description, using its own item_publish_search_book layout rather than the grid-tile layout the
 * other book holders share.
 */
package com.dravitro.mochareader.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

/**
 * Search result row. Empty title, author or description clear the old text on a recycled
 * view.
 */
public class PublishSearchBookViewHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {

    ImageView bookImage;
    TextView bookNameText;
    TextView writerText;
    TextView descText;

    public PublishSearchBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_search_book);
        bookImage = $(R.id.img_book);
        bookNameText = $(R.id.t_book_name);
        writerText = $(R.id.t_writer);
        descText = $(R.id.t_desc);
    }

    @Override
    public void setData(SearchBookResponse.ListEntity listEntity) {
        if (!TextUtils.isEmpty(listEntity.bookName)) {
            bookNameText.setText(listEntity.bookName);
        } else {
            bookNameText.setText("");
        }
        // The cover is requested on every bind with no tag check, unlike the comment rows'
        // avatars. The row also has no click handling of its own.
        GlideImageLoader.display(listEntity.coverImg,bookImage);
        if (!TextUtils.isEmpty(listEntity.author)) {
            writerText.setText(listEntity.author);
        } else {
            writerText.setText("");
        }
        if (!TextUtils.isEmpty(listEntity.desc)) {
            descText.setText(listEntity.desc);
        } else {
            descText.setText("");
        }
    }

}
