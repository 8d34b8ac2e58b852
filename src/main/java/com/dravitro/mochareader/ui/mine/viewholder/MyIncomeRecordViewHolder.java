/*
 * Shows one income record as a title, a time string taken as given, and an amount rendered in 元.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

/**
 * describe:  我的赚钱记录viewholder
 *
 */

public class MyIncomeRecordViewHolder extends BaseViewHolder<IncomeRecordResponse.IncomeRecordsList> {
    TextView titleText;
    TextView timeText;
    TextView moneyText;
    public MyIncomeRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_income_record);
        titleText = $(R.id.t_title);
        timeText = $(R.id.t_time);
        moneyText = $(R.id.t_money);
    }

    @Override
    public void setData(IncomeRecordResponse.IncomeRecordsList data) {
        // Only incomeType "1" sets a title. Other types clear the title of a recycled row.
        if (data.incomeType.equals("1")) {
            titleText.setText("收到 " + data.nickname + " 的打赏");
        } else {
            titleText.setText("");
        }
        timeText.setText(data.rewardTime);
        // Divides by 100.0 before adding "元". For example, 250 shows as "2.5元" and 300 as "3.0元".
        moneyText.setText(data.money / 100.0 + "元");

    }
}
