/*
 * Fills adapter_club_winner_record_item for each draw record. BaseQuickAdapter calls convert per
 * item, and convert sets the record's creation time and the prize name.
 */
package com.telvavex.mkyd.ui.circle.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;

/**
 * 中奖记录Adapter
 */

public class ClubWinnerRecordAdapter extends BaseQuickAdapter<QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity,BaseViewHolder> {
    public ClubWinnerRecordAdapter() {
        super(R.layout.adapter_club_winner_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity item) {
        // The content view id comes from the imsdk R class, while the time id comes from the app's
        // own R class.
        helper.setText(R.id.t_time,item.getCreateTime())
                .setText(com.dravitro.imsdk.R.id.t_content,item.getDrawerGoodName());
    }
}
