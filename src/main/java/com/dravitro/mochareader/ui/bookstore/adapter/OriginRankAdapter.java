/*
 * Binds ranking rows. Each BookListEntity fills a cover, book name, author, type, vote and
 * subscription counts, and word count. The first twenty positions also get a rank badge image
 * looked up by drawable name. The adapter registers itself as its own item click listener, so
 * tapping a row opens DeskBookDetailsActivity for that row's book id.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * 排行榜
 */
public class OriginRankAdapter extends
        BaseContainerRecyclerAdapter<BookListEntity, BaseViewHolder> implements
        BaseQuickAdapter.OnItemClickListener{

    public OriginRankAdapter(Context context) {
        super(context, R.layout.adapter_book_ranking_item);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookListEntity item) {
        GlideImageLoader.loadBookIcon(item.getCoverImg(),
                (ImageView)helper.getView(R.id.iv_covering));
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_author, item.getAuthor());
        helper.setText(R.id.tv_type, item.getTypeName());
        // Votes and subscriptions are turned into a Long and formatted by TextUtil.formatThousand,
        // then the unit 票 or 订阅 is appended.
        helper.setText(R.id.tv_vote, TextUtil.formatThousand(Long.valueOf(item.getTotalVotes()))+"票");
        helper.setText(R.id.tv_sub, TextUtil.formatThousand(Long.valueOf(item.getTotalSubscribes()))+"订阅");
        helper.setText(R.id.tv_total, TextUtil.totalWords(item.getTotalWords()));
        // Positions 0 to 19 show a badge. From 20 on the badge view is hidden, which also hides
        // any badge left on a recycled holder.
        if(helper.getAdapterPosition()<20){
            helper.setGone(R.id.tv_ranking, true);//显示排名
            // The drawable is chosen by name from the one-based rank, e.g. position 0 gives
            // ranking_1 and position 19 gives ranking_20.
            helper.setImageResource(R.id.tv_ranking, getResId("ranking_"+(helper.getAdapterPosition()+1)));
        }else {
            helper.setGone(R.id.tv_ranking, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getContext(), DeskBookDetailsActivity.class);
        intent.putExtra("enterway","libraryRankListEnterBookDetail");
        // The clicked row's book id goes into the bookid extra, and enterway marks that the detail
        // page was opened from the rank list.
        intent.putExtra("bookid", mData.get(position).getBookid());
        getContext().startActivity(intent);
    }

    /**
     * getIdentifier looks up a drawable in this app's package by name, and Android returns 0 when
     * no resource has that name.
     */
    public int getResId(String name){
        return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
    }
}
