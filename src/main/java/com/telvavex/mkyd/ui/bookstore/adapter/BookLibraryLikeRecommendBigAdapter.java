/*
 * Binds one book to the large item layout, showing its name, cover, author, description, category
 * with word count, and match percentage. Each bound view is tagged and registered with the
 * visibility tracker. A click sends a report under the same key prefix as the tag and then opens
 * the book's details screen. The outer list adapter creates instances of it for both modes.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

public class BookLibraryLikeRecommendBigAdapter extends BaseContainerRecyclerAdapter<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener{
    private BaseRealVisibleUtil realVisibleUtil;
    private String fromPage;

    private String type="";
    private String tagId = "";
    private String sourceKey = "";

    /**
     * The listener is this adapter itself, so onItemClick below handles every item click.
     */
    public BookLibraryLikeRecommendBigAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String tagId, String sourceKey, String type) {
        super(context, R.layout.item_book_library_tag_big_book);
        this.realVisibleUtil = realVisibleUtil;
        this.type = type;
        this.tagId = tagId;
        this.sourceKey = sourceKey;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookLibraryLikeRecommendResponse.BookListEntity.ListEntity book) {
        // TYPE_LIKE maps to "blMainGuessLike". Any other type, including TYPE_RECOMMEND, maps to
        // "blMainRecommend".
        String path = "blMainGuessLike";
        if (type.equals(BookLibraryLikeRecommendAdapter.TYPE_LIKE)) {
            path = "blMainGuessLike";
        } else {
            path = "blMainRecommend";
        }
        // Example: type TYPE_LIKE, tagId "7", sourceKey "A", bookid "42", position 2 and
        // subscribeType 1 give "blMainGuessLike_7_A,b_42-2-1".
        holder.itemView.setTag(path + "_" + tagId + "_" + sourceKey + ",b_" + book.bookid + "-" + holder.getAdapterPosition() + "-" + book.subscribeType);
        // The view is registered on every bind, because the tag changes as the view is reused for
        // other positions.
        if (realVisibleUtil != null)
            realVisibleUtil.registerView(holder.itemView);
        // Text fields are set only when the value is non-empty. Otherwise a reused view keeps the
        // text from its earlier book.
        if (!TextUtils.isEmpty(book.bookName)) {
            holder.setText(R.id.t_book_name, book.bookName);
        }
        BookImageView imageView = (BookImageView) holder.getView(R.id.img_book);
        GlideImageLoader.loadBookIcon(book.coverImg, imageView);

        if (!TextUtils.isEmpty(book.author)) {
            holder.setText(R.id.t_book_author, book.author);
        }
        if (!TextUtils.isEmpty(book.desc)) {
            holder.setText(R.id.t_book_desc, HtmlUtils.delSpaceTag(book.desc));
        }
        if (!TextUtils.isEmpty(book.typeName)) {
            // With a category name the bottom line reads "category | formatted word count".
            // Without one it shows only the formatted count.
            holder.setText(R.id.t_bottom, String.format("%s | %s", book.typeName, Utils.formatNum(book.totalWords)));
        }else{
            holder.setText(R.id.t_bottom, String.format("%s", Utils.formatNum(book.totalWords)));
        }
        holder.setVisible(R.id.t_match,true);
        holder.setText(R.id.t_match,book.matchPer+"%匹配度");




    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        String path = "blMainGuessLike";
        if (type.equals(BookLibraryLikeRecommendAdapter.TYPE_LIKE)) {
            path = "blMainGuessLike";
        } else {
            path = "blMainRecommend";
        }
        // The index i selects the book from getData(). The report key is the tag's prefix without
        // the book part.
        ReportShareEventUtils.reportcclick(getContext(), path + "_" + tagId + "_" + sourceKey, String.valueOf(i), "b_" + getData().get(i).bookid, getData().get(i).subscribeType, null);
        DeskBookDetailsActivity.startActivity(getContext(), getData().get(i).bookid, true, getData().get(i).subscribeType, fromPage);
    }
}
