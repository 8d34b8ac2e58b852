/*
 * Binds a recommended book to a store-style row: cover, title, author, description, category, vote
 * count and subscriber count. Each of these values is set straight from the item on every bind,
 * with no empty checks, so a bind overwrites all of them.
 */
package com.telvavex.mkyd.ui.readingparty.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class ReadingPartyDetailBookStoreViewHolder extends BaseViewHolder<QueryLikeBooksResponse.ListEntity> {
    private ImageView coverImage;
    private TextView bookNameText;
    private TextView voteText;
    private TextView typeNameText;
    private TextView descText;
    private TextView authorText;
    private TagFlowLayout tagLayout;
    private View dividerView;
    private TextView piaoText;
    private LayoutInflater inflater;

    public ReadingPartyDetailBookStoreViewHolder(ViewGroup parent) {
        super(parent, R.layout.adapter_reading_party_detail_book_store_item);
        coverImage = (ImageView) $(R.id.iv_covering);
        bookNameText = (TextView) $(R.id.tv_book_name);
        voteText = (TextView) $(R.id.tv_vote);
        typeNameText = (TextView) $(R.id.tv_type_name);
        descText = (TextView) $(R.id.tv_book_desc);
        authorText = (TextView) $(R.id.tv_author);
        tagLayout = (TagFlowLayout) $(R.id.fl_tag);
        dividerView = $(R.id.view_dicider);
        piaoText = (TextView) $(R.id.tv_piao);
        // The inflater is taken from the item view's context once per holder.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public void setData(final QueryLikeBooksResponse.ListEntity item) {
        authorText.setText(item.getAuthor());
        descText.setText(item.getDesc());
        bookNameText.setText(item.getBookName());
        GlideImageLoader.display(item.getCoverImg(), coverImage);
        // The vote text ends in a separator that runs into the subscriber text. For example, 1200
        // votes and 35 subscribers show as "1200 票 | " and "35 订阅".
        voteText.setText(String.format("%1$s 票 | ", item.getTotalVotes()));
        piaoText.setText(item.getTotalSubscribes() + " 订阅");
        typeNameText.setText(item.getTypeName());
        // The category label is made visible on every bind.
        typeNameText.setVisibility(View.VISIBLE);
    }
}
