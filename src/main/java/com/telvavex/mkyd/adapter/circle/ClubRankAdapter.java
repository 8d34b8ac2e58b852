/*
 * Binds one ranking row: rank, nickname, level name and total integral as text, with the member's
 * head picture loaded into the avatar view.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankListResponse;

/**
 * Club ranking rows below the top three: rank, member, level and integral.
 */
public class ClubRankAdapter extends BaseQuickAdapter<ClubRankListResponse.RankList, BaseViewHolder> {

    public ClubRankAdapter() {
        super(R.layout.item_club_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubRankListResponse.RankList item) {
        // The rank is turned into text with String.valueOf; the integral is set as its getter
        // returns it.
        helper.setText(R.id.tv_rank, String.valueOf(item.getRank()))
                .setText(R.id.tv_name, item.getNickName())
                .setText(R.id.tv_level, item.getLevelName())
                .setText(R.id.tv_integral, item.getTotal_integral());
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.iv_head));
    }
}
