/*
 * Binds one book search result when composing a post, showing its cover, title, author and
 * description.
 */
package com.telvavex.mkyd.ui.dynamic.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;

/**
 * 发表动态搜索的书
 */
public class PublishSearchBookViewHolder extends BaseViewHolder<SearchBookResponse.ListEntity> {

    ImageView bookImage;
    TextView bookNameView;
    TextView writerView;
    TextView descView;

    public PublishSearchBookViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_publish_search_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
        writerView = $(R.id.t_writer);
        descView = $(com.dravitro.imsdk.R.id.t_desc);
    }

    @Override
    public void setData(SearchBookResponse.ListEntity entity) {
        // Each text field is explicitly set to "" when its value is empty, so a recycled row never
        // keeps the title, author or description of the book it showed before. The cover is always
        // requested, whatever coverImg holds.
        if (!TextUtils.isEmpty(entity.bookName)) {
            bookNameView.setText(entity.bookName);
        } else {
            bookNameView.setText("");
        }
        GlideImageLoader.display(entity.coverImg, bookImage);
        if (!TextUtils.isEmpty(entity.author))
            writerView.setText(entity.author);
        else
            writerView.setText("");
        if (!TextUtils.isEmpty(entity.desc))
            descView.setText(entity.desc);
        else
            descView.setText("");
    }
}
