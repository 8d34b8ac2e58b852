/*
 * Binds hot-read books to rows showing the book name and cover. The first three adapter positions
 * also show a rank badge.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;

public class ReadingPartyHotReadAdapter extends BaseQuickAdapter<ReadingPartyRecommendBookResponse.HotRead, BaseViewHolder> {
    public ReadingPartyHotReadAdapter() {
        super(R.layout.item_read_party_hot_read);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingPartyRecommendBookResponse.HotRead item) {
        helper.setText(R.id.tv_bookName, item.bookName);
        GlideImageLoader.display(item.coverImg, (ImageView)helper.getView(R.id.iv_cover));
        // Positions 0, 1 and 2 get the first-, second- and third-place badge images. Every later
        // position hides the badge explicitly, because a recycled row could otherwise keep a badge
        // from an earlier top-three bind.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, com.dravitro.imsdk.R.drawable.grouprank_no1);
        } else if (helper.getAdapterPosition() == 1) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, com.dravitro.imsdk.R.drawable.grouprank_no2);
        } else if (helper.getAdapterPosition() == 2) {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, true);
            helper.setImageResource(R.id.reading_party_active_today_iv_rank_no, com.dravitro.imsdk.R.drawable.grouprank_no3);
        } else {
            helper.setVisible(R.id.reading_party_active_today_iv_rank_no, false);
        }
    }
}
