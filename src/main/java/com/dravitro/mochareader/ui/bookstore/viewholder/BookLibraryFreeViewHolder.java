/*
 * Fills a small-book item from a BookListEntity through its getters, using the same layout and
 * view ids as the category and tag-small holders.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookLibraryFreeViewHolder extends BaseViewHolder<BookListEntity> {

    ImageView bookCover;
    TextView bookName;
    TextView bookAuthor;

    /**
     * Views are looked up once here and cached in fields, so setData only writes to them.
     */
    public BookLibraryFreeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_book_library_tag_samll_book);
        bookCover = $(R.id.img_book);
        bookName = $(R.id.t_book_name);
        bookAuthor = $(R.id.t_book_author);
    }

    @Override
    public void setData(BookListEntity bookEntity) {
        // Each field is applied only when it is non-empty, and null counts as empty, so a blank
        // cover, name or author leaves that view untouched.
        if (!TextUtils.isEmpty(bookEntity.getCoverimg())) {
            GlideImageLoader.loadBookIcon(bookEntity.getCoverimg(), bookCover);
        }
        if (!TextUtils.isEmpty(bookEntity.getBookName())) {
            bookName.setText(bookEntity.getBookName());
        }
        if (!TextUtils.isEmpty(bookEntity.getAuthor())) {
            bookAuthor.setText(bookEntity.getAuthor());
        }
    }

}
