/*
 * Renders one participant ranking row. The row shows a rank number coloured by place, an avatar,
 * the nickname, finished days, reading time in minutes and a gender icon.
 */
package com.dravitro.mochareader.ui.challenge.adapter;

import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;

public class ChallengeRankingListAdapter extends BaseQuickAdapter<ChallengeRankListResponse.PaiHangListBean, BaseViewHolder> {

    public ChallengeRankingListAdapter() {
        super(R.layout.item_challenge_ranking_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeRankListResponse.PaiHangListBean item) {
        // Ranks 1, 2 and 3 get red, purple and blue. Every other rank, including 0, uses
        // color_text3.
        switch (item.getRankNumber()) {
            case 1:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_red));
                break;
            case 2:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_purple));
                break;
            case 3:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_blue));
                break;
            default:
                helper.setTextColor(R.id.tvRank,mContext.getResources().getColor(R.color.color_text3));
                break;
        }

        helper.setText(R.id.tvRank, String.valueOf(item.getRankNumber()));

        GlideImageLoader.loadImageToHeader(item.getHeadPic(), (ImageView) helper.getView(R.id.ivCover));

        helper.setText(R.id.tvName,item.getNickName());

        // The string resource is a format pattern that receives getFinishDays().
        helper.setText(R.id.tvCompleteDays,String.format(mContext.getString(R.string.challenge_ranking_finish_days),item.getFinishDays()));

        // getTotalReadTimes() is divided by 60 before 分钟 is appended, so 3600 shows 60分钟.
        helper.setText(R.id.tvReadTime, item.getTotalReadTimes()/60 + "分钟");

        // "2" selects the girl icon. Any other value, null included, shows the boy icon.
        if ("2".equals(item.getSex())) {
            helper.setImageResource(R.id.ivGender, R.drawable.girl);
        } else {
            helper.setImageResource(R.id.ivGender, R.drawable.boy);
        }
    }
}
