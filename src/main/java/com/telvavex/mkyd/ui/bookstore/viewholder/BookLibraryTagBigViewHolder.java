/*
 * Binds one book into a large cell showing cover, name, author, description and a bottom line of
 * type and word count. It tags the cell with an exposure key built from the library tag, the child
 * tag value, the book and its position, and registers the cell with the shared visibility tracker.
 * The constructor keeps those two tags and the tracker for use on each bind.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagBigViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity> {

    ImageView bookImage;
    TextView bookNameView;
    TextView authorView;
    TextView descView;
    TextView bottomView;
    private String tagKey;
    private String tagValue;
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryTagBigViewHolder(ViewGroup parent, String libraryTag, String childTagValue,
                                       BaseRealVisibleUtil realVisibleUtil,
                                       RealVisibleInterface.OnRealVisibleListener onRealVisibleListener) {
        super(parent, R.layout.item_book_library_tag_big_book);
        bookImage = $(R.id.img_book);
        bookNameView = $(R.id.t_book_name);
        authorView = $(R.id.t_book_author);
        descView = $(R.id.t_book_desc);
        bottomView = $(R.id.t_bottom);
        this.tagKey = libraryTag;
        this.tagValue = childTagValue;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = onRealVisibleListener;
    }

    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;
    @Override
    public void setData(BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity bookListEntity) {
        // Example: library tag "lib", child tag "hot", bookid 9, data position 1 and subscribeType
        // 0 give "blLike_lib_hot,b_9-1-0".
        itemView.setTag("blLike_" + tagKey + "_" + tagValue + ",b_" + bookListEntity.bookid + "-" + getDataPosition() + "-" + bookListEntity.subscribeType);
        realVisibleUtil.registerView(itemView);
        if (!TextUtils.isEmpty(bookListEntity.bookName)) {
            bookNameView.setText(bookListEntity.bookName);
        }
        // The cover is loaded with no empty check, unlike the text fields around it, so the image
        // view is updated on every bind.
        GlideImageLoader.loadBookIcon(bookListEntity.coverImg, bookImage);
        if (!TextUtils.isEmpty(bookListEntity.author)) {
            authorView.setText(bookListEntity.author);
        }
        if (!TextUtils.isEmpty(bookListEntity.desc)) {
            // The description is passed through HtmlUtils.delSpaceTag before display; empty
            // descriptions leave the view untouched.
            descView.setText(HtmlUtils.delSpaceTag(bookListEntity.desc));
        }
        // With a type name the bottom line reads "<type> | <formatted words>", for example
        // "Fantasy | " followed by Utils.formatNum of totalWords. Without one, only the formatted
        // word count is shown.
        if (!TextUtils.isEmpty(bookListEntity.typeName)) {
            bottomView.setText(String.format("%s | %s", bookListEntity.typeName, Utils.formatNum(bookListEntity.totalWords)));
        } else {
            bottomView.setText(String.format("%s", Utils.formatNum(bookListEntity.totalWords)));
        }
    }
}
