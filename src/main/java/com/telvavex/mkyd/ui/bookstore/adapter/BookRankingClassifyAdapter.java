/*
 * Binds each rank list entry to a single TextView that shows its name and reflects its isSelected
 * flag.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookRankClassifyResponse;

/**
 * 排行榜分类
 */

public class BookRankingClassifyAdapter extends BaseContainerRecyclerAdapter<BookRankClassifyResponse.ListEntity.RankListEntity, BaseViewHolder> {
    public BookRankingClassifyAdapter(Context context) {
        super(context, R.layout.item_book_ranking_classify);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookRankClassifyResponse.ListEntity.RankListEntity item) {
        // setSelected mirrors item.isSelected, so the caller must change that flag and rebind the
        // row to move the highlight.
        TextView mTClassify = holder.getView(R.id.t_classify);
        mTClassify.setText(item.ranglistName);
        mTClassify.setSelected(item.isSelected);
    }
}
