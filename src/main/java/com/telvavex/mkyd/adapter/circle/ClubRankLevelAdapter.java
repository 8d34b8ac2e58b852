/*
 * Binds each rank level's name and required integral as text and loads its icon.
 */
package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;

/**
 * Rank levels of the club: icon, name and the integral needed.
 */
public class ClubRankLevelAdapter extends BaseQuickAdapter<ClubRankHelpResponse.LevelBean, BaseViewHolder> {

    public ClubRankLevelAdapter() {
        super(R.layout.item_club_rank_level);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubRankHelpResponse.LevelBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_integral, String.valueOf(item.getIntegral()));
        GlideImageLoader.display(item.getIconUrl(), (ImageView) helper.getView(R.id.iv_icon));
    }
}
