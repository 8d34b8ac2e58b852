/*
 * Binds one tag book entry into the small-book cell layout, writing its cover, name and author.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagSmallViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity> {


    ImageView bookCover;
    TextView bookName;
    TextView bookAuthor;

    public BookLibraryTagSmallViewHolder(ViewGroup parent) {
        // Shares item_book_library_tag_samll_book and its view ids with the category and free
        // holders.
        super(parent, R.layout.item_book_library_tag_samll_book);
        bookCover = $(R.id.img_book);
        bookName = $(R.id.t_book_name);
        bookAuthor = $(R.id.t_book_author);
    }

    @Override
    public void setData(BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity bookEntity) {
        // Null or empty fields are skipped, so that view keeps whatever it already held; the cover
        // is loaded only when its URL string is non-empty.
        if (!TextUtils.isEmpty(bookEntity.coverImg)) {
            GlideImageLoader.loadBookIcon(bookEntity.coverImg,bookCover);
        }
        if (!TextUtils.isEmpty(bookEntity.bookName)) {
            bookName.setText(bookEntity.bookName);
        }
        if (!TextUtils.isEmpty(bookEntity.author)) {
            bookAuthor.setText(bookEntity.author);
        }
    }
}
