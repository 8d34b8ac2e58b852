/*
 * Binds one recharge record row: the order time as a span relative to now, the coin count with the
 * "书币" suffix, and the paid amount in a "充值…元" title.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayRecordResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MyRechargeRecordViewHolder extends BaseViewHolder<PayRecordResponse.PayRecordsListEntity> {
    public TextView t_title,t_time,t_coffee_bean;
    public MyRechargeRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_recharge_record);
        t_title=$(R.id.t_title);
        t_time=$(R.id.t_time);
        t_coffee_bean=$(R.id.t_coffee_bean);
    }

    @Override
    public void setData(PayRecordResponse.PayRecordsListEntity data) {
        t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(data.orderTime));
        t_coffee_bean.setText(data.coins + "书币");
        // money is divided by 100.00 before formatting. For example, 1250 becomes 12.5, which is
        // then passed to StringUtils.formatDouble.
        t_title.setText(String.format("充值%s元", StringUtils.formatDouble(data.money / 100.00)));
    }
}
