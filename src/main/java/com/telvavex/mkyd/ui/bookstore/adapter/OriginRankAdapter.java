/*
 * Binds original-ranking rows. Each row view gets a "blOriginRank" tag with book id, position and
 * subscribe type and is registered with the visibility utility. The row shows cover, name, author,
 * type, votes, subscriptions and word count, and the top 20 also get a rank image found by
 * drawable name. A tap reports a click event and opens the book details screen.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class OriginRankAdapter extends BaseContainerRecyclerAdapter<BookListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener  {
    private BaseRealVisibleUtil realVisibleUtil;

    public OriginRankAdapter(Context context, BaseRealVisibleUtil realVisibleUtil) {
        super(context, R.layout.adapter_book_ranking_item);
        this.realVisibleUtil = realVisibleUtil;
        // The adapter listens to its own item clicks, so taps go to onItemClick.
        this.setOnItemClickListener(OriginRankAdapter.this);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListEntity item) {
        // Example tag: book 42 at position 3 with subscribe type 1 gives "blOriginRank,b_42-3-1".
        holder.itemView.setTag("blOriginRank,b_" + item.getBookid()+ "-"+holder.getAdapterPosition() + "-" + item.getSubscribeType());
        // There is no null check here, so a non-null utility must be passed to the constructor.
        realVisibleUtil.registerView(holder.itemView);
        GlideImageLoader.loadBookIcon(item.getCoverImg(), holder.getView(R.id.iv_covering));
        holder.setText(R.id.tv_book_name, item.getBookName());
        holder.setText(R.id.tv_author, item.getAuthor());
        holder.setText(R.id.tv_type, item.getTypeName());
        // Votes and subscriptions go through formatThousand, not the ten-thousand formatting used
        // by BookRankingAdapter.
        holder.setText(R.id.tv_1, TextUtil.formatThousand(Long.valueOf(item.getTotalVotes())) + "票");
        holder.setText(R.id.tv_2, TextUtil.formatThousand(Long.valueOf(item.getTotalSubscribes())) + "订阅");
        holder.setText(R.id.tv_3, TextUtil.totalWords(item.getTotalWords()));
        // For positions under 20 the image is looked up by the name "ranking_" + (position + 1),
        // so position 0 uses "ranking_1". If no drawable has that name, getResId returns 0.
        if (holder.getAdapterPosition() < 20) {
            holder.setGone(R.id.tv_ranking, true);
            holder.setImageResource(R.id.tv_ranking, getResId("ranking_" + (holder.getAdapterPosition() + 1)));
        } else {
            holder.setGone(R.id.tv_ranking, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The event name is the fixed "blOriginRank". Unlike BookRankingAdapter, the intent below
        // carries only enterway and bookid, with no subscribeType.
        ReportShareEventUtils.reportcclick(getContext(),"blOriginRank",String.valueOf(position),"b_"+mData.get(position).getBookid(),mData.get(position).getSubscribeType(),null);
        Intent intent = new Intent(getContext(), DeskBookDetailsActivity.class);
        intent.putExtra("enterway", "libraryRankListEnterBookDetail");
        intent.putExtra("bookid", mData.get(position).getBookid());
        getContext().startActivity(intent);
    }

    /**
     * 根据图片名称返回图片id值
     * @param name
     * @return
     */
    public int getResId(String name) {
        // Resolves a drawable in this app's package by name. Android's getIdentifier returns 0
        // when the name is unknown.
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
