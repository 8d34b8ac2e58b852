/*
 * Shows a book ranking list and opens a book's detail screen on tap. convert fills the cover,
 * name, author and type, the vote and subscription totals with fixed text suffixes, and the word
 * count. It then shows a numbered badge for the top twenty rows, finding the drawable by name
 * through getResId. onItemClick reports the tap twice under the libraryTop source and starts
 * DeskBookDetailsActivity with the book id and subscription type.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookListResponse;

/**
 * @Description: 榜单适配器
 */

public class BookRankingAdapter extends BaseContainerRecyclerAdapter<QueryBookListResponse.ListEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    public BookRankingAdapter(Context context) {
        super(context, R.layout.adapter_book_ranking_item);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryBookListResponse.ListEntity item) {
        ImageView arr = helper.getView(R.id.iv_covering);
        GlideImageLoader.loadBookIcon(item.getCoverimg(), arr);
        helper.setText(R.id.tv_book_name, item.getBookName());
        helper.setText(R.id.tv_author, item.getAuthor());
        helper.setText(R.id.tv_type, item.getTypeName());
        helper.setText(R.id.tv_vote, TextUtil.formatThousand(item.getTotalVotes()) + "票");
        helper.setText(R.id.tv_sub,TextUtil.formatThousand(item.getTotalSubscribes()) + "订阅");
        // getTotalWords() must be a numeric string, because Long.valueOf throws
        // NumberFormatException otherwise.
        helper.setText(R.id.tv_total, TextUtil.totalWords(Long.valueOf(item.getTotalWords())));
        if (helper.getAdapterPosition() < 20){
            helper.setGone(R.id.tv_ranking, true);
            // The badge drawable name is ranking_ plus the one-based rank: position 0 looks up
            // ranking_1 and position 19 looks up ranking_20. From position 20 on, the else branch
            // hides the badge so a recycled row does not keep an old one.
            helper.setImageResource(R.id.tv_ranking,getResId("ranking_"+(helper.getAdapterPosition() +1)));
        }else {
            helper.setGone(R.id.tv_ranking, false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReportShareEventUtils.reportClickLibraryBookAction(getContext(),mData.get(position).getBookid(),mData.get(position).getBookName(), String.valueOf(position), mData.get(position).getTypeName(), "libraryTop");
        ReportShareEventUtils.reportLibraryRankListEnterBookDetail(getContext(),mData.get(position).getBookid(),mData.get(position).getSubscribeType());
        Intent details = new Intent(getContext(), DeskBookDetailsActivity.class);
        details.putExtra("enterway", "libraryRankListEnterBookDetail");
        details.putExtra("bookid", mData.get(position).getBookid());
        details.putExtra("subscribeType", mData.get(position).getSubscribeType());
        getContext().startActivity(details);
    }


    public int getResId(String name) {
        // Resources.getIdentifier resolves a drawable by name in the app's own package and returns
        // 0 when none matches.
        int id = mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
        return id;
    }

}
