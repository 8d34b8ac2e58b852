/*
 * Binds each gift-claim record to a row of three texts: the time, the claimed level and the
 * reward.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryClubHeadGiftResponse;

public class PresidentGiftRecordAdapter extends BaseQuickAdapter<QueryClubHeadGiftResponse.NoticeListEntity,BaseViewHolder>{
    public PresidentGiftRecordAdapter() {
        super(R.layout.adapter_president_gift_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryClubHeadGiftResponse.NoticeListEntity item) {
        // Level and coins are concatenated as they are; for example, level 3 with 50 coins reads
        // "领取3级礼包" and "奖励：50书豆".
        helper.setText(R.id.t_time,item.getEditTime())
                .setText(R.id.t_integral,"领取"+item.getLevel()+"级礼包")
                .setText(R.id.t_award,"奖励："+item.getCoins()+"书豆");
    }
}
