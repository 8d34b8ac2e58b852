/*
 * Binds each row of a challenge ranking list from a ChallengeRankListResponse.PaiHangListBean:
 * avatar with VIP and identity badges, nickname, gender icon, rank number, completed days and
 * reading minutes. The rank number and its color come from the row's adapter position, not from
 * any field of the bean.
 */
package com.telvavex.mkyd.ui.challenge.activity.adapter;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;

public class ChallengeRankAdapter extends BaseQuickAdapter<ChallengeRankListResponse.PaiHangListBean, BaseViewHolder> {
    public ChallengeRankAdapter() {
        super(R.layout.item_challenge_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeRankListResponse.PaiHangListBean item) {
        // The header view carries the avatar and both badges; each badge flag is set on every
        // bind, so a recycled view never keeps the previous row's badges.
        final CommonHeaderView ivCover = helper.getView(R.id.ivCover);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), ivCover.getImgHead());
        if (item.getVipFlag() == 1) {
            ivCover.setIsVip(1);
        }else {
            ivCover.setIsVip(0);
        }

        if ("2".equals(item.getIdentifyFlag())) {
            ivCover.setIsIdentify(1);
        }else {
            ivCover.setIsIdentify(0);
        }
        helper.setText(R.id.tvName, item.getNickName());
        if ("2".equals(item.getSex())) {
            helper.setImageResource(R.id.ivGender, R.drawable.girl);
        }else {
            helper.setImageResource(R.id.ivGender, R.drawable.boy);
        }
        // Positions 0, 1 and 2 get red, purple and blue; every later position uses color_text3.
        if (helper.getAdapterPosition() == 0) {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_FF3737));
        } else if (helper.getAdapterPosition() == 1) {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_purple));
        } else if (helper.getAdapterPosition() == 2) {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_blue));
        } else  {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_text3));
        }
        // The rank shown is one-based, so position 0 shows 1.
        helper.setText(R.id.tvRank, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tvCompleteDays, String.format("已完成%s天", item.getFinishDays()));
        // The read time is divided by 60 before it goes into the minutes label, so 1800 shows as
        // 30分钟.
        helper.setText(R.id.tvReadTime,String.format("%s分钟",item.getTotalReadTimes()/60));
    }
}
