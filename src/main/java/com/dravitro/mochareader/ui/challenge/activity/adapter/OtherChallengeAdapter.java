/*
 * Binds challenge list items into item_challenge_normal rows, showing the title, start time,
 * signup and sponsor counts, and a fee in one of two units chosen by moneyType. Every row is drawn
 * with no red dot, no name and a red 未报名 status, whatever the item holds.
 */
package com.dravitro.mochareader.ui.challenge.activity.adapter;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.mochareader.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class OtherChallengeAdapter extends BaseQuickAdapter<ChallengeListResponse.ListBean, BaseViewHolder> {
    public OtherChallengeAdapter() {
        super(R.layout.item_challenge_normal);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChallengeListResponse.ListBean item) {
        helper.setText(R.id.tvContent,item.title);
        helper.setText(R.id.tvTimes,item.startTime);
        helper.setText(R.id.tvNums,String.format("%s人报名·%s人赞助",item.baoMingNum,item.zanZhuNum));
        // Only "C1" shows money unchanged with the 书豆 unit and hides tvSymbol; any other type
        // treats money as hundredths, so 1250 becomes 12.5 before formatLongOrDouble, and it is
        // shown with 元 and the symbol.
        if("C1".equals(item.moneyType)){
            helper.setText(R.id.tvFee,String.valueOf(item.money));
            helper.setText(R.id.tvUnit,"书豆");
            helper.setGone(R.id.tvSymbol,false);
        }else {
            helper.setText(R.id.tvFee, StringUtils.formatLongOrDouble((double) item.money / 100));
            helper.setText(R.id.tvUnit, "元");
            helper.setGone(R.id.tvSymbol,true);
        }
        helper.setGone(R.id.vRedDot,false);
        helper.setGone(R.id.tvName,false);
        helper.setText(R.id.tvStatus,"未报名");
        helper.setTextColor(R.id.tvStatus, ContextCompat.getColor(mContext, R.color.color_FF3737));
    }
}
