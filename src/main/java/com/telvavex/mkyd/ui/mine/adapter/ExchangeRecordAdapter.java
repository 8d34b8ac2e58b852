/*
 * Shows exchange records in one of two layouts, chosen by the constructor's mode. In mode 0 the
 * title is the amount received in yuan or book coins, the time is relative to now and the third
 * line states the beans spent. In the other mode the title is the item name, with any redeem code
 * appended and highlighted, and the third line shows the points deducted.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.graphics.Color;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TimeUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ExchangeRecordResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordResponse.ExchangeRecordsListBean, BaseViewHolder> {

    /**
     * Fixed at construction; it decides which fields of each record convert reads.
     */
    private int mode;

    public ExchangeRecordAdapter(int mode) {
        super(R.layout.item_my_recharge_record);
        this.mode = mode;
    }

    // 0：书豆兑换记录，其他：积分兑换记录
    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordResponse.ExchangeRecordsListBean item) {
        if (mode == 0) {
            if (item.getMoneyType().equals("RMB")) {
                // The coin count is divided by 100 before formatting, so 250 is passed to
                // formatDouble as 2.5 and shown with the 元 suffix.
                helper.setText(R.id.t_title, String.format("%s元", StringUtils.formatDouble(item.getCoins() / 100d)));
            } else if (item.getMoneyType().equals("MoKa")) {
                helper.setText(R.id.t_title, String.format("%s书币", item.getCoins()));
            }
            helper.setText(R.id.t_time, TimeUtils.getFriendlyTimeSpanByNow(item.getEditTime()));
            // Characters 0 to 3 cover the three-character prefix 已兑换, which gets the translucent
            // black colour.
            helper.setText(R.id.t_coffee_bean, StringUtils.getColorSpanString(String.format("已兑换 %s书豆", item.getKafeidouNum()), 0, 3, Color.parseColor("#99000000")));
        } else {
            helper.setText(R.id.t_time, TimeUtils.getFriendlyTimeSpanByNow(item.getAddTime()));
            helper.setText(R.id.t_coffee_bean, String.format("-%s积分", item.getIntegral()));
            String name = item.getName();
            if (TextUtil.isEmpty(item.getRedeemCode())) {
                helper.setText(R.id.t_title, name);
            } else {
                String s = String.format("%s 兑换码：%s", name, item.getRedeemCode());
                // The span covers the code at the end of s: for name "Cup" and code "AB12", s has
                // 12 characters and the span runs from 8 to 12.
                CharSequence ssb = StringUtils.getColorSpanString(s, s.length() - item.getRedeemCode().length(), s.length(), Color.parseColor("#FC980C"));
                helper.setText(R.id.t_title, ssb);
            }
        }

    }
}
