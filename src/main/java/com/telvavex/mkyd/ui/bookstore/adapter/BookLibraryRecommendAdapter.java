/*
 * Feeds a flat list of books into a header layout and the small book item layout. Header rows only
 * set rl_root. Book rows are tagged "blRecommendList_" plus tagId and book details, then
 * registered with the visibility tracker. A click reports under the same key and opens the book's
 * details screen.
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

public class BookLibraryRecommendAdapter extends BaseContainerRecyclerAdapter<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener {
    private BaseRealVisibleUtil realVisibleUtil;
    private String tagId;

    public BookLibraryRecommendAdapter(Context context, BaseRealVisibleUtil realVisibleUtil, String tagId) {
        super(context);
        this.realVisibleUtil = realVisibleUtil;
        this.tagId = tagId;
        // The header and item layouts are set before any binding, so convert below can pick them
        // apart by view type.
        setHeadType(R.layout.layout_book_library_like_recommend_header);
        setItemType(R.layout.item_book_library_tag_samll_book);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BookLibraryLikeRecommendResponse.BookListEntity.ListEntity book) {
       switch (holder.getItemViewType()){
           // header view type
           case 273:
               // Header rows use neither the book's fields nor the tag.
               holder.setGone(R.id.rl_root,true);
               break;
           default:
               // Unlike the nested adapters, this tag has no source key. Example: tagId "7",
               // bookid "42", position 3 and subscribeType 1 give "blRecommendList_7,b_42-3-1".
               holder.itemView.setTag("blRecommendList_" + tagId + ",b_" + book.bookid + "-" + holder.getAdapterPosition() + "-" + book.subscribeType);
               if (realVisibleUtil != null)
                   realVisibleUtil.registerView(holder.itemView);
               if (!TextUtils.isEmpty(book.bookName)) {
                   holder.setText(R.id.t_book_name, book.bookName);
               }
               BookImageView imageView = (BookImageView) holder.getView(R.id.img_book);
               GlideImageLoader.loadBookIcon(book.coverImg, imageView);
               holder.setGone(R.id.t_book_author, false);
               holder.setVisible(R.id.t_match, true);
               holder.setText(R.id.t_match, book.matchPer + "%匹配度");


               break;
       }


    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        ReportShareEventUtils.reportcclick(getContext(), "blRecommendList_" + tagId, String.valueOf(i), "b_" + getData().get(i).bookid, getData().get(i).subscribeType, null);
        // An empty string is passed where the nested adapters pass their fromPage field.
        DeskBookDetailsActivity.startActivity(getContext(), getData().get(i).bookid, true, getData().get(i).subscribeType, "");
    }


}
