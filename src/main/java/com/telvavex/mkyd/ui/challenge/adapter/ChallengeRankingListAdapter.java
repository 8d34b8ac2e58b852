/*
 * Binds one participant-ranking row per item. Each row shows the rank number colored by place, the
 * avatar loaded into CommonHeaderView with VIP and identity badges, the nickname, the
 * finished-days text, the total reading time in minutes and a gender icon.
 */
package com.telvavex.mkyd.ui.challenge.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;

public class ChallengeRankingListAdapter extends BaseQuickAdapter<ChallengeRankListResponse.PaiHangListBean, BaseViewHolder> {

    public ChallengeRankingListAdapter() {
        super(R.layout.item_challenge_ranking_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeRankListResponse.PaiHangListBean item) {
        // Ranks 1, 2 and 3 get their own colors. Every other value, including 0 or a negative
        // rank, gets the default text color.
        switch (item.getRankNumber()) {
            case 1:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_red));
                break;
            case 2:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_purple));
                break;
            case 3:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(com.dravitro.imsdk.R.color.color_blue));
                break;
            default:
                helper.setTextColor(R.id.tvRank, mContext.getResources().getColor(R.color.color_text3));
                break;
        }
        helper.setText(R.id.tvRank, String.valueOf(item.getRankNumber()));
        CommonHeaderView iv = helper.getView(R.id.ivCover);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(), iv.getImgHead());

        // Only vipFlag 1 and identifyFlag "2" turn the badges on. Because rows are recycled, the
        // else branches must reset them to 0.
        if (item.getVipFlag() == 1) {
            iv.setIsVip(1);
        } else {
            iv.setIsVip(0);
        }

        if ("2".equals(item.getIdentifyFlag())) {
            iv.setIsIdentify(1);
        } else {
            iv.setIsIdentify(0);
        }

        helper.setText(R.id.tvName, item.getNickName());
        // The string resource is used as a format pattern with finishDays as its only argument.
        helper.setText(R.id.tvCompleteDays, String.format(mContext.getString(R.string.challenge_ranking_finish_days),item.getFinishDays()));
        // totalReadTimes is divided by 60 to get minutes. If it is an integer type, the remainder
        // is dropped, so 150 shows as 2分钟.
        helper.setText(R.id.tvReadTime, item.getTotalReadTimes()/60+"分钟");
        // Only sex "2" shows the girl icon. Any other value, including null, shows the boy icon.
        if ("2".equals(item.getSex())) {
            helper.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.girl);
        } else {
            helper.setImageResource(R.id.ivGender, com.dravitro.imsdk.R.drawable.boy);
        }
    }
}
