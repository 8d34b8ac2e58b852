/*
 * Binds one book entity into a small-book list item, showing its cover, title and author, and is
 * created and reused by an EasyRecyclerView adapter.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;

public class BookLibraryCategoryViewHolder extends BaseViewHolder<BookLibraryBookEntity> {

    ImageView bookCover;
    TextView bookName;
    TextView bookAuthor;

    public BookLibraryCategoryViewHolder(ViewGroup parent) {
        // Uses the same small-book layout and view ids as the free and tag-small holders, so all
        // three render identically.
        super(parent, R.layout.item_book_library_tag_samll_book);
        bookCover = $(R.id.img_book);
        bookName = $(R.id.t_book_name);
        bookAuthor = $(R.id.t_book_author);
    }

    @Override
    public void setData(BookLibraryBookEntity bookEntity) {
        // TextUtils.isEmpty treats null and "" alike, so a missing cover, name or author leaves
        // that view as it is rather than loading or setting anything.
        if (!TextUtils.isEmpty(bookEntity.coverImg)) {
            GlideImageLoader.loadBookIcon(bookEntity.coverImg, bookCover);
        }
        if (!TextUtils.isEmpty(bookEntity.bookName)) {
            bookName.setText(bookEntity.bookName);
        }
        if (!TextUtils.isEmpty(bookEntity.author)) {
            bookAuthor.setText(bookEntity.author);
        }
    }
}
