package com.telvavex.mkyd.adapter.circle;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import android.widget.ImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubRankHelpResponse;

/**
 * Rewards by rank level for the current season: with the season open the reward pool is shown on
 * each level, otherwise that the season has not started.
 */
public class ClubRankRewardAdapter extends BaseQuickAdapter<ClubRankHelpResponse.LevelBean, BaseViewHolder> {

    /**
     * False until setOpen(true), so every row says the season has not started.
     */
    private boolean open;
    /**
     * Shown only while open. 0 until setReward is called.
     */
    private long reward;

    public ClubRankRewardAdapter() {
        super(R.layout.item_club_rank_reward);
    }

    /**
     * Each setter redraws all rows, so setting both redraws twice.
     */
    public void setOpen(boolean open) {
        this.open = open;
        notifyDataSetChanged();
    }

    public void setReward(long reward) {
        this.reward = reward;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubRankHelpResponse.LevelBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_reward, open ? "奖池" + reward : "赛季未开始");
        GlideImageLoader.display(item.getIconUrl(), (ImageView) helper.getView(R.id.iv_icon));
    }
}
