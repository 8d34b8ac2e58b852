/*
 * Binds one book into a small book cell inside a category block. It tags the cell with an exposure
 * key and registers the cell with a shared visibility tracker. The constructor keeps the source
 * tag, the category and the tracker. setData builds the key from these and the book on every bind.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;

public class BookLibraryCategoryViewHolder extends BaseViewHolder<BookLibraryBookEntity> {
    ImageView bookImage;
    TextView bookNameView;
    TextView authorView;
    TextView freeTagView;
    private String sourceTag;
    private BookLibraryCategoryListResponse.CategorylistEntity categoryEntity;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryCategoryViewHolder(ViewGroup parent, String sourceTag, BookLibraryCategoryListResponse.CategorylistEntity categorylistEntity,
                                         BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener onRealVisibleListener) {
        super(parent, R.layout.item_book_library_tag_samll_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
        authorView = $(R.id.t_book_author);
        freeTagView = $(R.id.t_free_tag);
        this.sourceTag = sourceTag;
        this.categoryEntity = categorylistEntity;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = onRealVisibleListener;
    }

    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;
    @Override
    public void setData(BookLibraryBookEntity bookEntity) {
        // Example key: sourceTag "boy", categoryid 12, bookid 345, data position 2 and
        // subscribeType 1 give "blBlock_boy_12,b_345-2-1".
        itemView.setTag("blBlock_" + sourceTag + "_" + categoryEntity.categoryid + ",b_" + bookEntity.bookid + "-" + getDataPosition() + "-" + bookEntity.subscribeType);
        // The tag is set first, so the view carries the key from this bind when it is registered.
        realVisibleUtil.registerView(itemView);
        // The free badge shows only when feeFlag equals "1"; a null flag hides it because the
        // literal is the receiver of equals.
        freeTagView.setVisibility("1".equals(bookEntity.feeFlag) ? View.VISIBLE : View.GONE);
        // Cover, name and author are written only when non-empty; an empty value leaves that view
        // as it was.
        if (!TextUtils.isEmpty(bookEntity.coverImg)) {
            GlideImageLoader.loadBookIcon(bookEntity.coverImg, bookImage);
        }
        if (!TextUtils.isEmpty(bookEntity.bookName)) {
            bookNameView.setText(bookEntity.bookName);
        }
        if (!TextUtils.isEmpty(bookEntity.author)) {
            authorView.setText(bookEntity.author);
        }
    }
}
