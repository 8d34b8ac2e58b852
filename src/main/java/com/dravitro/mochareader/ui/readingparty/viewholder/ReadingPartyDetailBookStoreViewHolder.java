/*
 * Binds one recommended-book row showing cover, name, author, description, type name, vote count
 * and subscription count. setData sets each of these unconditionally from a
 * QueryLikeBooksResponse.ListEntity on every bind, so nothing from a recycled row carries over
 * into these views. Views are looked up once in the constructor.
 */
package com.dravitro.mochareader.ui.readingparty.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.widget.flowlayout.TagFlowLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * 书籍适配器
 */
public class ReadingPartyDetailBookStoreViewHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    private ImageView coverImage;
    private TextView bookName;
    private TextView voteText;
    private TextView typeName;
    private TextView descText;
    private TextView authorText;
    private TagFlowLayout tagLayout;
    private View divider;
    private TextView ticketText;
    private LayoutInflater inflater;

    public ReadingPartyDetailBookStoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.adapter_reading_party_detail_book_store_item);
        coverImage = (ImageView) $(R.id.iv_covering);
        bookName = (TextView) $(R.id.tv_book_name);
        voteText = (TextView) $(R.id.tv_vote);
        typeName = (TextView) $(R.id.tv_type_name);
        descText = (TextView) $(R.id.tv_book_desc);
        authorText = (TextView) $(R.id.tv_author);
        tagLayout = (TagFlowLayout) $(R.id.fl_tag);
        divider = $(R.id.view_dicider);
        ticketText = (TextView) $(R.id.tv_piao);
        inflater = LayoutInflater.from(getContext());
    }



    @Override
    public void setData(QueryLikeBooksResponse.ListEntity data) {
        authorText.setText(data.getAuthor());
        descText.setText(data.getDesc());
        bookName.setText(data.getBookName());
        GlideImageLoader.display(data.getCoverImg(), coverImage);
        // The vote count is formatted with a trailing unit and a separator, so that ticketText
        // reads straight after it; for example, 120 votes gives "120 票 | ".
        voteText.setText(String.format("%1$s 票 | ", data.getTotalVotes()));
        // Plain concatenation: 35 subscriptions shows "35 订阅".
        ticketText.setText(data.getTotalSubscribes() + " 订阅");
        typeName.setText(data.getTypeName());
        // Visibility is forced to VISIBLE on every bind, so the type label shows even when the
        // type name is empty.
        typeName.setVisibility(View.VISIBLE);


    }
}
