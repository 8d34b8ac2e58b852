/*
 * Lists hot-read books with their name and cover, and marks the top three rows with rank badges.
 * The rank comes from the row's adapter position, not from any field of the book.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

/**
 * 阅读小队 - 热读书籍列表，前三名显示排名标记
 */

public class ReadingPartyHotReadAdapter extends BaseQuickAdapter<ReadingPartyRecommendBookResponse.HotRead, BaseViewHolder> {
    public ReadingPartyHotReadAdapter() {
        super(R.layout.item_read_party_hot_read);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingPartyRecommendBookResponse.HotRead item) {
        helper.setText(R.id.tv_bookName, item.bookName);

        GlideImageLoader.display(item.coverImg, (ImageView) helper.getView(R.id.iv_cover));

        // Positions 0, 1 and 2 get the first, second and third badge images. The final else must
        // hide the badge, because a recycled view may still show one from an earlier position.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, R.drawable.grouprank_no1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, R.drawable.grouprank_no2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, R.drawable.grouprank_no3);
        } else {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, false);
        }
    }
}
