/*
 * Binds one purchase record to a list row showing its description, a relative time, and the amount
 * spent. The amount's unit and scale depend on the record's moneyType.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BuyRecordResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class BuyRecordViewHolder extends BaseViewHolder<BuyRecordResponse.QueryBuyBookList> {

    public TextView t_title,t_time,t_money;

    public BuyRecordViewHolder(ViewGroup parent) {
        super(parent, com.mokafree.mkxs.R.layout.item_my_buy_record);
        t_title = $(R.id.t_title);
        t_time = $(com.mokafree.mkxs.R.id.t_time);
        t_money = $(com.mokafree.mkxs.R.id.t_money);
    }

    @Override
    public void setData(BuyRecordResponse.QueryBuyBookList data) {
        t_title.setText(data.desc);

        t_time.setText(TimeUtils.getFriendlyTimeSpanByNow(data.time));

        // C1 and C3 print the amount unchanged with their own unit. C2 is divided by 100.0 before
        // formatting, so money 1250 becomes 12.5 and is shown as yuan. For any other moneyType the
        // amount text is not set, so the row keeps whatever it showed before.
        if ("C1".equals(data.moneyType)){
            t_money.setText(String.format("-%s书豆",data.money));
        }else if ("C2".equals(data.moneyType)){
            t_money.setText(String.format("-%s元", StringUtils.formatDouble(data.money/100.0)));
        }else if ("C3".equals(data.moneyType)){
            t_money.setText(String.format("-%s书币",data.money));
        }
    }
}
