/*
 * Binds one book to the small item layout, showing its cover, name and match percentage. Each view
 * is tagged with the same path, tagId, sourceKey, book id, position and subscribeType format as
 * the large variant, then registered with the visibility tracker. A click reports under that key
 * and opens the book's details. The outer adapter uses it as the grid in both modes.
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
import com.dravitro.baselibrary.widget.BookImageView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

public class BookLibraryLikeRecommendSmallAdapter extends BaseContainerRecyclerAdapter<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener {
    private String type="";
    private BaseRealVisibleUtil realVisibleUtil;
    private String fromPage;
    private String tagId = "";
    private String sourceKey = "";
    public BookLibraryLikeRecommendSmallAdapter(Context context,BaseRealVisibleUtil realVisibleUtil, String tagId,String sourceKey,String type) {
        super(context, R.layout.item_book_library_tag_samll_book);
        this.realVisibleUtil=realVisibleUtil;
        this.type=type;
        this.tagId = tagId;
        this.sourceKey = sourceKey;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookLibraryLikeRecommendResponse.BookListEntity.ListEntity book) {
        String path="blMainGuessLike";
        // TYPE_LIKE maps to "blMainGuessLike". Every other type maps to "blMainRecommend".
        if(type.equals(BookLibraryLikeRecommendAdapter.TYPE_LIKE)){
            path="blMainGuessLike";
        }else{
            path="blMainRecommend";
        }
        // This uses the same tag format as the large variant, so books from both nested lists
        // report under one key per group.
        holder.itemView.setTag(path+"_" + tagId + "_" + sourceKey+  ",b_" + book.bookid + "-" + holder.getAdapterPosition() + "-" + book.subscribeType);

        if (realVisibleUtil != null)
            realVisibleUtil.registerView(holder.itemView);
        // The name is set only when non-empty. A reused view otherwise keeps the earlier book's
        // name.
        if (!TextUtils.isEmpty(book.bookName)) {
            holder.setText(R.id.t_book_name, book.bookName);
        }
        BookImageView imageView = (BookImageView) holder.getView(R.id.img_book);
        GlideImageLoader.loadBookIcon(book.coverImg, imageView);
        holder.setGone(R.id.t_book_author, false);
        holder.setVisible(R.id.t_match,true);
        holder.setText(R.id.t_match,book.matchPer+"%匹配度");

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        String path="blMainGuessLike";
        if(type.equals(BookLibraryLikeRecommendAdapter.TYPE_LIKE)){
            path="blMainGuessLike";
        }else{
            path="blMainRecommend";
        }
        // The report key repeats the tag prefix. The index i is the item's position in getData().
        ReportShareEventUtils.reportcclick(getContext(), path + "_" + tagId + "_" + sourceKey, String.valueOf(i), "b_" + getData().get(i).bookid, getData().get(i).subscribeType, null);
        DeskBookDetailsActivity.startActivity(getContext(), getData().get(i).bookid, true, getData().get(i).subscribeType, fromPage);

    }
}
