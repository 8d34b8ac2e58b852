/*
 * Binds one free book into a small book cell. It tags the cell with an exposure key built from the
 * source tag, the book and its position, then registers the cell with the shared visibility
 * tracker.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookLibraryFreeViewHolder extends BaseViewHolder<BookListEntity> {

    ImageView bookImage;
    TextView bookNameView;
    TextView authorView;
    private String sourceTag;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryFreeViewHolder(ViewGroup parent, BaseRealVisibleUtil realVisibleUtil, String sourceTag) {
        super(parent, R.layout.item_book_library_tag_samll_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
        authorView = $(R.id.t_book_author);
        this.realVisibleUtil = realVisibleUtil;
        this.sourceTag = sourceTag;
    }
    @Override
    public void setData(BookListEntity bookEntity) {
        // Example: sourceTag "home", bookid 88, data position 0 and subscribe type 2 give
        // "blFree_home,b_88-0-2".
        itemView.setTag("blFree_" + sourceTag + ",b_" + bookEntity.getBookid() + "-" + getDataPosition() + "-" + bookEntity.getSubscribeType());
        // Registration follows tagging, so the tracker gets a view that already carries this
        // bind's key.
        realVisibleUtil.registerView(itemView);
        // Empty cover, name or author values are skipped and leave the view's previous content in
        // place.
        if (!TextUtils.isEmpty(bookEntity.getCoverimg())) {
            GlideImageLoader.loadBookIcon(bookEntity.getCoverimg(), bookImage);
        }
        if (!TextUtils.isEmpty(bookEntity.getBookName())) {
            bookNameView.setText(bookEntity.getBookName());
        }
        if (!TextUtils.isEmpty(bookEntity.getAuthor())) {
            authorView.setText(bookEntity.getAuthor());
        }
    }
}
