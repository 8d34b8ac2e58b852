/*
 * Binds a large book entry with its cover, name, author and a processed description, plus a bottom
 * line that joins the type name and a formatted word count.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagBigViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity> {

    ImageView bookCover;
    TextView bookName;
    TextView bookAuthor;
    TextView bookDesc;
    TextView bottomText;


    public BookLibraryTagBigViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_book_library_tag_big_book);
        bookCover = $(R.id.img_book);
        bookName = $(R.id.t_book_name);
        bookAuthor = $(R.id.t_book_author);
        bookDesc = $(R.id.t_book_desc);
        bottomText = $(R.id.t_bottom);
    }

    @Override
    public void setData(BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity bookEntity) {
        if (!TextUtils.isEmpty(bookEntity.bookName)) {
            bookName.setText(bookEntity.bookName);
        }
        // Unlike the text fields, the cover is loaded without an emptiness check, so
        // GlideImageLoader receives coverImg as it is.
        GlideImageLoader.loadBookIcon(bookEntity.coverImg, bookCover);
        if (!TextUtils.isEmpty(bookEntity.author)) {
            bookAuthor.setText(bookEntity.author);
        }
        if (!TextUtils.isEmpty(bookEntity.desc)) {
            // The description is passed through HtmlUtils.delSpaceTag before display; an empty one
            // leaves the view untouched.
            bookDesc.setText(HtmlUtils.delSpaceTag(bookEntity.desc));
        }
        if (!TextUtils.isEmpty(bookEntity.typeName)) {
            // With a type name, the line reads "typeName | words", where the words part is
            // Utils.formatNum(totalWords). Without a type name, only the formatted word count is
            // shown, so this view is overwritten on every bind.
            bottomText.setText(String.format("%s | %s", bookEntity.typeName, Utils.formatNum(bookEntity.totalWords)));
        } else {
            bottomText.setText(String.format("%s", Utils.formatNum(bookEntity.totalWords)));
        }
    }
}
