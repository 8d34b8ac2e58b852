/*
 * Shows reward record entries in rows inflated from one fixed layout. One text view gets the
 * record description and another the reward time, both copied straight from the entry's fields.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.GetRewardRecordListResponse;

public class CarryRecordAdapter extends BaseQuickAdapter<GetRewardRecordListResponse.ListEntry, BaseViewHolder> {

    public CarryRecordAdapter() {
        super(R.layout.adapter_carry_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRewardRecordListResponse.ListEntry item) {
        helper.setText(R.id.tv_carry,item.recordDesc);
        helper.setText(R.id.t_time,item.rewardTime);
    }
}
