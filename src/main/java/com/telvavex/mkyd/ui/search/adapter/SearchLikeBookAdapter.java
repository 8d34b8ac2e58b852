/*
 * Binds recommended similar books from QueryLikeBooksResponse entries into item_search_book rows.
 * Each row is tagged and registered with the caller's BaseRealVisibleUtil. It is then filled with
 * a cover, name, author, description, category and a votes and subscriptions line. Text fields
 * whose value is empty are skipped rather than cleared.
 */
package com.telvavex.mkyd.ui.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.HtmlUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * @desc 搜索推荐的相似小说
 */
public class SearchLikeBookAdapter extends BaseContainerRecyclerAdapter<QueryLikeBooksResponse.ListEntity, BaseViewHolder> {
    private BaseRealVisibleUtil realVisibleUtil;

    public SearchLikeBookAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context, R.layout.item_search_book);
        this.realVisibleUtil = realVisibleUtil;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryLikeBooksResponse.ListEntity item) {
        // The tag is "searchBookListLike,b_" followed by book id, adapter position and subscribe
        // type joined by dashes. For example, id 7 at position 0 with type 2 gives
        // "searchBookListLike,b_7-0-2". It is set before the row is registered.
        helper.itemView.setTag("searchBookListLike," + "b_" + item.getBookid()+ "-" + helper.getAdapterPosition()+"-" + item.getSubscribeType());
        realVisibleUtil.registerView(helper.itemView);
        if (!TextUtils.isEmpty(item.getBookName())) {
            TextView nickNameTV = helper.getView(R.id.t_book_name);
            nickNameTV.setText(item.getBookName());
        }
        ImageView headIV = helper.getView(R.id.img_book);
        // The cover is requested whether or not its URL is empty.
        GlideImageLoader.loadBookIcon(item.getCoverImg(), headIV);

        if (!TextUtils.isEmpty(item.getAuthor())) {
            TextView writerTV = helper.getView(R.id.t_writer);
            writerTV.setText(item.getAuthor());
        }

        if (!TextUtils.isEmpty(item.getDesc())) {
            TextView descriptionTV = helper.getView(R.id.t_description);
            descriptionTV.setText(HtmlUtils.delSpaceTag(item.getDesc()));
        }

        if (!TextUtils.isEmpty(item.getTypeName())) {
            TextView typeTV = helper.getView(R.id.t_type);
            typeTV.setText(item.getTypeName());
        }

        TextView bottomTV = helper.getView(R.id.t_bottom);
        // This line is always written: totals 120 and 45 show as "120票 | 45订阅", and a null total
        // prints as "null".
        bottomTV.setText(String.format("%s票 | %s订阅", item.getTotalVotes(), item.getTotalSubscribes()));
    }
}
