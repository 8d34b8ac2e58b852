/*
 * Binds one challenge leaderboard entry per row: the avatar through GlideImageLoader, the
 * nickname, a gender icon, a rank number, the completed-day count and the total reading time in
 * minutes. The rank comes only from the row's adapter position and is never read from the item, so
 * the list given to the adapter must already be in leaderboard order.
 */
package com.dravitro.mochareader.ui.challenge.activity.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;

public class ChallengeRankAdapter extends BaseQuickAdapter<ChallengeRankListResponse.PaiHangListBean, BaseViewHolder> {
    public ChallengeRankAdapter() {
        super(R.layout.item_challenge_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeRankListResponse.PaiHangListBean item) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        GlideImageLoader.loadImageToHeader(item.getHeadPic(),ivCover);
        helper.setText(R.id.tvName,item.getNickName());
        // Only the string "2" selects the girl icon; any other value, including null, falls back
        // to the boy icon.
        if("2".equals(item.getSex()))
            helper.setImageResource(R.id.ivGender,R.drawable.girl);
        else
            helper.setImageResource(R.id.ivGender,R.drawable.boy);
        // The first three positions each get their own rank colour and every later row gets
        // color_text3; because rows are recycled, the else branch is needed to reset a colour left
        // behind by a top-three row.
        if(helper.getAdapterPosition()==0) {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_FF3737));
        }else if(helper.getAdapterPosition()==1){
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_purple));
        }else if (helper.getAdapterPosition()==2) {
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_blue));
        }else{
            helper.setTextColor(R.id.tvRank, ContextCompat.getColor(mContext, R.color.color_text3));
        }
        helper.setText(R.id.tvRank,String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tvCompleteDays,String.format("已完成%s天",item.getFinishDays()));
        helper.setText(R.id.tvReadTime,String.format("%s分钟",item.getTotalReadTimes()/60));
    }
}
