/*
 * Binds a book into the common book-list row: description, author, name, cover, subscriber count,
 * word count and an optional type label.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookstoreNewestHolder extends BaseViewHolder<BookListEntity> {

    private TextView author;
    private TextView bookName;
    private BookImageView cover;
    private TextView vote;
    private TextView desc;
    private TextView typeName;
    private TextView subscribeCount;


    public BookstoreNewestHolder(ViewGroup parent) {
        super(parent, R.layout.item_common_book_list);

        author = $(R.id.tv_author);
        bookName = $(R.id.tv_book_name);
        cover = $(R.id.iv_covering);
        vote = $(R.id.tv_vote);
        desc = $(R.id.tv_book_desc);
        typeName = $(R.id.tv_type_name);
        subscribeCount = $(R.id.tv_suc);
    }

    @Override
    public void setData(BookListEntity data) {
        desc.setText(data.getDesc());
        author.setText(data.getAuthor());
        bookName.setText(data.getBookName());
        GlideImageLoader.loadBookIcon(data.getCoverImg(), cover);
        // A non-empty subscriber total must be a decimal integer string, since Long.valueOf throws
        // NumberFormatException otherwise. When it is empty, the count view is not updated.
        if (!TextUtils.isEmpty(data.getTotalSubscribes())) {
            long total = Long.valueOf(data.getTotalSubscribes());
            subscribeCount.setText(TextUtil.formatSubscriptionTwoDecimal(total));
        }
        // The word count is prefixed with " | " and is written on every bind, unlike the
        // subscriber count.
        vote.setText(" | " + TextUtil.formatWordsTwoDecimal(data.getTotalWords()));
        // The type label is hidden when empty and made visible again otherwise, so a recycled row
        // never keeps a hidden state from an earlier book.
        if (TextUtils.isEmpty(data.getTypeName())) {
            typeName.setVisibility(View.GONE);
        } else {
            typeName.setVisibility(View.VISIBLE);
            typeName.setText(data.getTypeName());
        }
    }
}
