package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;

/**
 * 我的收入记录
 */
public class MyIncomeRecordViewHolder extends BaseViewHolder<IncomeRecordResponse.IncomeRecordsList> {
    /**
     * Row for one income record. setData binds nothing, so the views keep their layout defaults.
     */
    TextView titleView;
    TextView timeView;
    TextView moneyView;

    public MyIncomeRecordViewHolder(ViewGroup parent) {
        super(parent, com.mokafree.mkxs.R.layout.item_my_income_record);
        // t_title is resolved from the com.dravitro.imsdk R class, while the layout and other ids
        // come from the app's R.
        titleView = (TextView) $(R.id.t_title);
        timeView = (TextView) $(com.mokafree.mkxs.R.id.t_time);
        moneyView = (TextView) $(com.mokafree.mkxs.R.id.t_money);
    }

    @Override
    public void setData(IncomeRecordResponse.IncomeRecordsList incomeRecordsList) {
        titleView.setText(incomeRecordsList.desc);
        timeView.setText(incomeRecordsList.time);
        // money is in fen, so 1250 shows as 12.5元
        moneyView.setText(incomeRecordsList.money / 100.0 + "元");
    }


}
