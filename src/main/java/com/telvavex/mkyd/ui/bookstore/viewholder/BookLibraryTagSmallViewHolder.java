/*
 * Binds one book of a liked category into a small grid cell, showing its cover, name and author.
 * It also registers the cell with the shared visibility tracker. The cell's tag is set before
 * registerView, and it packs the tracking key, book id, data position and subscribe type into one
 * string.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

/**
 * 书库标签小书籍
 */
public class BookLibraryTagSmallViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity> {
    ImageView coverImage;
    TextView bookNameText;
    TextView bookAuthorText;
    private BaseRealVisibleUtil realVisibleUtil;
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;
    private String listTag;
    private String typeId;

    /**
     * The layout's three views are looked up once here and reused on every bind. listTag and
     * typeId are kept only to build the cell's tag in setData.
     */
    public BookLibraryTagSmallViewHolder(ViewGroup parent, String listTag, String typeId,
                                         BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(parent, R.layout.item_book_library_tag_samll_book);
        this.listTag = listTag;
        this.typeId = typeId;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = realVisibleListener;
        coverImage = $(R.id.img_book);
        bookNameText = $(R.id.t_book_name);
        bookAuthorText = $(R.id.t_book_author);
    }

    @Override
    public void setData(final BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity dataEntity) {
        // For example, listTag "x", typeId "5", bookid 12 at data position 0 with subscribeType 1
        // give "blLike_x_5,b_12-0-1". The tag must be set before registerView so that the tracker
        // sees it.
        itemView.setTag("blLike_" + listTag + "_"+typeId + ",b_" + dataEntity.bookid+"-"+getDataPosition()+"-"+dataEntity.subscribeType);
        realVisibleUtil.registerView(itemView);
        // When the cover, name or author is empty, that view is left untouched and keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(dataEntity.coverImg)) {
            GlideImageLoader.loadBookIcon(dataEntity.coverImg, coverImage);
        }
        if (!TextUtils.isEmpty(dataEntity.bookName))
            bookNameText.setText(dataEntity.bookName);
        if (!TextUtils.isEmpty(dataEntity.author))
            bookAuthorText.setText(dataEntity.author);

    }
}
